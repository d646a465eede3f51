/*
 * Exposes recorded input as an event stream: each create call builds an InputRecorder from the
 * shared instrumentation and shell executor, starts its server, then returns its flow.
 */
package com.google.recorder

import android.util.Log
import com.google.recorder.input.InputRecorder
import com.google.recorder.proto.EventProto
import kotlinx.coroutines.flow.Flow

class InputEventStream(private val logs: Boolean = true) : EventStream() {
  init {
    Log.d("Recorder", "Enabled InputEventStream")
  }

  override fun create(): Flow<EventProto> {
    val inputRecorder = InputRecorder(instrumentation, shellCommandExecutor, logs)
    inputRecorder.startInputRecorderServer()
    return inputRecorder.flow()
  }
}
