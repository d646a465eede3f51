/*
 * Exposes the view hierarchy producer's events as an event stream, building a fresh producer from
 * the inherited handles on each create call.
 */
package com.google.recorder

import android.util.Log
import com.google.recorder.proto.EventProto
import com.google.recorder.view.ViewHierarchyProducer
import kotlinx.coroutines.flow.Flow

/** [EventStream] for getting the [ViewHierarchyProducer]'s flow. */
object ViewHierarchyEventStream : EventStream() {
  init {
    Log.d("Recorder", "Enabled ViewHierarchyEventStream")
  }

  override fun create(): Flow<EventProto> =
    ViewHierarchyProducer(instrumentation, uiAutomation, uiDevice).flow()
}
