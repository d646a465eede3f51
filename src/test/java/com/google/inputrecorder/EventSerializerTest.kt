/*
 * Checks EventSerializer's ordering, buffering and shutdown by feeding it a synthetic tap and
 * collecting what its listener delivers into a blocking queue. Each delivered event is named as a
 * gesture callback or as motion with its action code, and the sequence of names is compared.
 */
package com.google.inputrecorder

import android.view.MotionEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.inputrecorder.proto.InputEventProto
import com.google.inputrecorder.serializer.EventSerializer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EventSerializerTest {
  private val serialized = LinkedBlockingQueue<InputEventProto>()

  /** A tap: a finger down and up again 50 ms later. */
  private fun tap(serializer: EventSerializer) {
    serializer.onNewEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
    serializer.onNewEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 20f, 0))
  }

  /**
   * Waits up to five seconds per event, so a missing event fails with a NullPointerException
   * instead of hanging; GestureProto{onDown=...} is named onDown.
   */
  private fun names(count: Int) = List(count) { serialized.poll(5, TimeUnit.SECONDS)!! }.map { event ->
    event.gesture?.toString()?.removePrefix("GestureProto{")?.substringBefore("=") ?: "motion ${event.motionEvent!!.action}"
  }

  @Test
  fun queuesEachGestureAheadOfTheMotionEventThatCausedIt() {
    val serializer = EventSerializer(100)
    tap(serializer)
    // The listener is attached only after both events are fed, so events queued before listening
    // must still be delivered.
    serializer.listenAsync { serialized.put(it) }
    assertEquals(listOf("onDown", "motion 0", "onSingleTapUp", "motion 1"), names(4))
  }

  @Test
  fun keepsOnlyTheNewestEventsPastItsBuffer() {
    val serializer = EventSerializer(2)
    tap(serializer)
    serializer.listenAsync { serialized.put(it) }
    // With a buffer of 2, the four records onDown, motion 0, onSingleTapUp and motion 1 are cut to
    // the last two.
    assertEquals(listOf("onSingleTapUp", "motion 1"), names(2))
    // 1.5 seconds with nothing more is taken to mean the older records were dropped.
    assertNull(serialized.poll(1500, TimeUnit.MILLISECONDS))
  }

  @Test
  fun deliversNothingOnceClosed() {
    val serializer = EventSerializer(100)
    serializer.listenAsync { serialized.put(it) }
    serializer.close()
    tap(serializer)
    // After close, the tap fed later must produce no delivery within 1.5 seconds.
    assertNull(serialized.poll(1500, TimeUnit.MILLISECONDS))
  }
}
