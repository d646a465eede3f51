/*
 * Checks which recorder.action broadcasts ActionDescriptionProducer turns into descriptions under
 * Robolectric. The helper collects the producer's flow on an unconfined dispatcher, sends the
 * broadcasts, idles the main looper so they are delivered, then cancels collection and returns
 * what arrived, in order.
 */
package com.google.recorder.action

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(AndroidJUnit4::class)
class ActionDescriptionProducerTest {
  private val context = ApplicationProvider.getApplicationContext<Context>()

  /** The descriptions recorded while `recorder.action` broadcasts with these [extras] come. */
  private fun descriptions(vararg extras: Map<String, String>): List<String> {
    val received = mutableListOf<String>()
    // Unconfined runs the collector on this thread up to its first suspension, so collection has
    // begun before any broadcast is sent.
    val collector = CoroutineScope(Dispatchers.Unconfined).launch {
      ActionDescriptionProducer(context).flow().collect { received += it.description!!.description }
    }
    for (pairs in extras) {
      context.sendBroadcast(Intent("recorder.action").apply { pairs.forEach { putExtra(it.key, it.value) } })
    }
    // Robolectric delivers broadcasts through the main looper, so idling runs them all before the
    // collector is cancelled.
    shadowOf(Looper.getMainLooper()).idle()
    collector.cancel()
    return received
  }

  @Test
  fun takesThePlainOrTheBase64Description() {
    val encoded = Base64.getEncoder().encodeToString("encoded".toByteArray())
    assertEquals(listOf("plain", "encoded"), descriptions(mapOf("description" to "plain"), mapOf("descriptionBase64" to encoded)))
  }

  @Test
  fun prefersThePlainDescriptionWhenBothCome() {
    // With both extras present, only the plain description is used.
    assertEquals(listOf("plain"), descriptions(mapOf("description" to "plain", "descriptionBase64" to "ZW5jb2RlZA==")))
  }

  @Test
  fun warnsOfABroadcastWithNeither() {
    assertEquals(emptyList<String>(), descriptions(mapOf("other" to "x")))
    // A broadcast with neither extra yields no description, only a log line under the Recorder tag
    // that mentions malformed.
    assertTrue(ShadowLog.getLogsForTag("Recorder").any { it.msg.contains("malformed") })
  }
}
