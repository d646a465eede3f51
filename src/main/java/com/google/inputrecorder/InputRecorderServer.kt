/*
 * Runs as a separate process that forwards the device's motion events to local socket clients.
 * main prepares a looper, starts the socket writer's listener and the serializer's worker,
 * registers a gesture input monitor, and then loops on this thread for the life of the process.
 * Events flow from the receiver into the serializer, whose output is framed with its length and
 * handed to the writer.
 */
package com.google.inputrecorder

import android.hardware.input.InputManager
import android.os.Looper
import android.view.Display
import android.view.InputEvent
import android.view.InputEventReceiver
import android.view.MotionEvent
import com.google.inputrecorder.serializer.EventSerializer
import com.google.inputrecorder.serializer.toBytes
import com.google.inputrecorder.socket.UnixSocketWriter

/** The local socket the input recorder server writes its events to. */
const val SOCKET_NAME = "com.google.inputrecorder"

/**
 * The input recorder server, started through the shell by app_process. Every MotionEvent of the
 * device's input monitor goes to [EventSerializer], and each event it serializes goes to every
 * client of [SOCKET_NAME] as a 4-byte length and that many bytes.
 */
object InputRecorderServer {
  private const val BUFFER_SIZE = 10_000

  @JvmStatic
  fun main(args: Array<String>) {
    // Must run before Looper.myLooper below, which would otherwise hand null to the receiver.
    Looper.prepare()
    val writer = UnixSocketWriter(SOCKET_NAME).apply { listenAsync() }
    val serializer = EventSerializer(BUFFER_SIZE)
    serializer.listenAsync { event ->
      val bytes = event.toBytes()
      // The length prefix lets a reader take one record at a time with readInt and readFully, as
      // InputRecorder.flow does.
      writer.writeAsync {
        writeInt(bytes.size)
        write(bytes)
      }
    }
    val monitor = InputManager.getInstance().monitorGestureInput(SOCKET_NAME, Display.DEFAULT_DISPLAY)
    object : InputEventReceiver(monitor.inputChannel, Looper.myLooper()) {
      override fun onInputEvent(event: InputEvent) {
        if (event is MotionEvent) serializer.onNewEvent(event)
        // Every event is finished as not handled, whether or not it was a MotionEvent.
        finishInputEvent(event, false)
      }
    }
    Logs.d("Input recorder server started")
    Looper.loop()
  }
}
