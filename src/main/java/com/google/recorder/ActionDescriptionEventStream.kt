/*
 * Exposes action descriptions as an event stream: each create call builds a new
 * ActionDescriptionProducer on the given context and returns its flow.
 */
package com.google.recorder

import android.content.Context
import android.util.Log
import com.google.recorder.action.ActionDescriptionProducer
import com.google.recorder.proto.EventProto
import kotlinx.coroutines.flow.Flow

class ActionDescriptionEventStream(private val context: Context) : EventStream() {

  init {
    Log.d("Recorder", "Enabled ActionDescriptionEventStream")
  }

  override fun create(): Flow<EventProto> = ActionDescriptionProducer(context).flow()
}
