/*
 * Runs on the instrumentation side: it launches the input recorder server as a separate
 * app_process from this APK's code, then connects to its local socket and turns each
 * length-prefixed InputEventProto into an EventProto. connect retries for up to ten seconds while
 * the server comes up and throws after that. The flow does all socket I/O on Dispatchers.IO and
 * ends normally when the server closes the connection.
 */
package com.google.recorder.input

import android.app.Instrumentation
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.util.Log
import androidx.test.shell.ShellCommandExecutor
import androidx.test.shell.command.WithPidCommand
import androidx.test.utils.TimeoutClock
import com.google.inputrecorder.InputRecorderServer
import com.google.inputrecorder.SOCKET_NAME
import com.google.inputrecorder.proto.InputEventProto
import com.google.recorder.proto.EventProto
import com.google.recorder.utils.TAG
import com.google.recorder.utils.now
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Starts the input recorder server and turns the input events it writes into [EventProto]s. */
class InputRecorder(
  private val instrumentation: Instrumentation,
  private val shellCommandExecutor: ShellCommandExecutor,
  private val logs: Boolean,
) {
  /** Starts the server in the background through the shell, as app_process on this APK. */
  fun startInputRecorderServer(): Int =
    shellCommandExecutor.execute(
      WithPidCommand(
        "CLASSPATH=${instrumentation.context.packageCodePath} app_process /system/bin " +
          InputRecorderServer::class.java.name
      )
    )

  /** Reads the server's length-prefixed events until it closes the socket. */
  fun flow(): Flow<EventProto> =
    flow {
      // The socket opens only when the flow is collected, and each collection opens its own
      // connection.
      val socket = connect()
      try {
        val input = DataInputStream(socket.inputStream)
        while (true) {
          // Reads a 4-byte big-endian length, then exactly that many bytes, so a length of 3 reads
          // 3 bytes; at the end of the stream, or in a record cut short, this throws EOFException.
          val bytes = ByteArray(input.readInt()).also { input.readFully(it) }
          val event = InputEventProto.ADAPTER.decode(bytes)
          if (logs) Log.d(TAG, "Input event: $event")
          // seq is the value of now() on arrival, not the input event's own timestamp.
          emit(EventProto(seq = now(), input = event))
        }
      } catch (e: EOFException) {
        // End of stream is the normal way out; other IOExceptions reach the collector.
        Log.d(TAG, "The input recorder server closed its socket.")
      } finally {
        // Runs also when the collector cancels, since emit then throws.
        socket.close()
      }
    }.flowOn(Dispatchers.IO)

  /** Connects to the server's socket, waiting up to [CONNECT_TIMEOUT_MS] for it to listen. */
  private fun connect(): LocalSocket {
    val clock = TimeoutClock(CONNECT_TIMEOUT_MS)
    while (true) {
      val socket = LocalSocket()
      try {
        // On failure the socket is closed and the next attempt uses a fresh LocalSocket.
        socket.connect(LocalSocketAddress(SOCKET_NAME))
        return socket
      } catch (e: IOException) {
        socket.close()
        // Once TimeoutClock reports the timeout, the last connect error is rethrown.
        if (clock.isTimeoutOrSleep()) throw e
      }
    }
  }

  private companion object {
    const val CONNECT_TIMEOUT_MS = 10_000L
  }
}
