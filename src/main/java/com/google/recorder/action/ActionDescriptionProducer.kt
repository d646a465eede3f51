package com.google.recorder.action

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.recorder.proto.DescriptionProto
import com.google.recorder.proto.EventProto
import com.google.recorder.receiver.ConfigurableReceiver
import java.util.Base64
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Receives action descriptions through `recorder.action` broadcasts and exposes them as a [Flow]
 * of [EventProto]s.
 */
class ActionDescriptionProducer(private val context: Context) {
  /**
   * Unlimited capacity lets send return without suspending, so the blocking broadcast callback
   * finishes at once.
   */
  private val channel = Channel<String>(Channel.UNLIMITED)

  private fun maybeSendToChannel(bundle: Bundle?): Unit = runBlocking {
    // Attempt to retrieve the standard "description" string extra.
    bundle?.getString("description")?.let {
      // When both extras are present, the plain description is used.
      channel.send(it)
      return@runBlocking
    }
    // Attempt to retrieve the Base64 encoded description string extra.
    bundle?.getString("descriptionBase64")?.let {
      // Invalid Base64 throws inside the broadcast callback.
      channel.send(Base64.getDecoder().decode(it).decodeToString())
      return@runBlocking
    }
    // Neither string extra exists.
    Log.w("Recorder", "Received malformed `recorder.action` broadcast.")
  }

  private val receiver = ConfigurableReceiver("recorder.action" to this::maybeSendToChannel)

  /** Returns a [Flow] for the recorded action descriptions. */
  fun flow() =
    channel.receiveAsFlow().cancellable().map {
      // The timestamp is taken when the description is collected, not when the broadcast arrived.
      EventProto(
        seq = System.nanoTime(),
        description = DescriptionProto(description = it),
      )
    } .onStart {
      // Broadcasts are received only while the flow is collected.
      receiver.register(context)
    }.onCompletion {
      receiver.unregister(context)
    }
}
