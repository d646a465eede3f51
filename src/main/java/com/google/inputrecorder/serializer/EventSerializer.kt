/*
 * Records touch input as protobuf messages. Each MotionEvent given to onNewEvent goes through a
 * GestureDetector and is then queued itself, and each gesture the detector recognizes queues its
 * own message; every message is stamped with System.nanoTime. The queue is kept bounded by
 * discarding its head, and one background thread started by listenAsync drains it into a caller's
 * block until close. Extension functions flatten a MotionEvent, pointer by pointer, into a
 * MotionEventProto and encode messages to bytes.
 */
package com.google.inputrecorder.serializer

import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent

import com.google.inputrecorder.proto.GestureProto
import com.google.inputrecorder.proto.InputEventProto
import com.google.inputrecorder.proto.MotionEventProto
import com.google.inputrecorder.proto.OnContextClickProto
import com.google.inputrecorder.proto.OnDoubleTapEventProto
import com.google.inputrecorder.proto.OnDoubleTapProto
import com.google.inputrecorder.proto.OnDownProto
import com.google.inputrecorder.proto.OnFlingProto
import com.google.inputrecorder.proto.OnLongPressProto
import com.google.inputrecorder.proto.OnScrollProto
import com.google.inputrecorder.proto.OnShowPressProto
import com.google.inputrecorder.proto.OnSingleTapConfirmedProto
import com.google.inputrecorder.proto.OnSingleTapUpProto

import java.io.Closeable
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Events are produced on whichever thread calls onNewEvent and consumed on the executor's single
 * thread, with blockingQueue as their only shared state; bufferSize is the most entries the queue
 * keeps after each add.
 */
class EventSerializer(private val bufferSize: Int) : Closeable {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val blockingQueue = LinkedBlockingQueue<InputEventProto>()

    /**
     * Each callback wraps its event in the matching GestureProto field. The Boolean results only
     * become the result of onTouchEvent, which onNewEvent ignores, so returning false does not
     * change what is recorded.
     */
    private val gestureDetector = GestureDetector(object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            addToQueue(
                InputEventProto(
                    now(),
                    gesture = GestureProto(onDown = OnDownProto(e.toMotionEventProto()))
                )
            )
            return false
        }

        override fun onShowPress(e: MotionEvent) {
            addToQueue(
                InputEventProto(
                    now(),
                    gesture = GestureProto(onShowPress = OnShowPressProto(e.toMotionEventProto()))
                )
            )
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            addToQueue(
                InputEventProto(
                    now(),
                    gesture = GestureProto(onSingleTapUp = OnSingleTapUpProto(e.toMotionEventProto()))
                )
            )
            return false
        }

        // e1 may be null when the detector has no initial down event to report. The distances
        // cover the move since the previous onScroll call, not the whole drag.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            addToQueue(
                InputEventProto(
                    now(),
                    gesture = GestureProto(
                        onScroll = OnScrollProto(
                            e1?.toMotionEventProto(), e2.toMotionEventProto(), distanceX, distanceY
                        )
                    )
                )
            )
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            addToQueue(
                InputEventProto(
                    now(),
                    gesture = GestureProto(onLongPress = OnLongPressProto(e.toMotionEventProto()))
                )
            )
        }

        // Velocities are in pixels per second along each axis.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            addToQueue(
                InputEventProto(
                    now(),
                    gesture = GestureProto(
                        onFling = OnFlingProto(
                            e1?.toMotionEventProto(), e2.toMotionEventProto(), velocityX, velocityY
                        )
                    )
                )
            )
            return false
        }
    }).apply {
        // With this listener set, a single tap is reported by onSingleTapConfirmed only after the
        // double-tap timeout passes without a second tap.
        setOnDoubleTapListener(
            object : GestureDetector.OnDoubleTapListener {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    addToQueue(
                        InputEventProto(
                            now(),
                            gesture = GestureProto(onSingleTapConfirmed = OnSingleTapConfirmedProto(e.toMotionEventProto()))
                        )
                    )
                    return false
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    addToQueue(
                        InputEventProto(
                            now(),
                            gesture = GestureProto(onDoubleTap = OnDoubleTapProto(e.toMotionEventProto()))
                        )
                    )
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    addToQueue(
                        InputEventProto(
                            now(),
                            gesture = GestureProto(onDoubleTapEvent = OnDoubleTapEventProto(e.toMotionEventProto()))
                        )
                    )
                    return false
                }

            }
        )
        // Fires for secondary-button clicks such as a mouse right click or stylus button press.
        setContextClickListener { e ->
            addToQueue(
                InputEventProto(
                    now(),
                    gesture = GestureProto(onContextClick = OnContextClickProto(e.toMotionEventProto()))
                )
            )
            false
        }
    }

    /**
     * The clock is monotonic nanoseconds, not the uptime-based millisecond clock behind
     * MotionEvent.eventTime. Stamps therefore order messages among themselves but do not line up
     * directly with eventTime.
     */
    private fun now() = System.nanoTime()

    // Drops the oldest event once the buffer size is exceeded.
    private fun addToQueue(e: InputEventProto) {
        blockingQueue.put(e)
        // Example: with bufferSize 3 and three queued entries, put makes four, and poll removes
        // the head, the oldest. With bufferSize 0, the event just added is removed at once unless
        // the consumer has already taken it.
        if (blockingQueue.size > bufferSize) {
            blockingQueue.poll()
        }
    }

    fun onNewEvent(event: MotionEvent) {
        // Callbacks that run during onTouchEvent queue their gestures ahead of this raw event.
        // Delayed ones such as onLongPress or onSingleTapConfirmed arrive later through the
        // detector's handler.
        gestureDetector.onTouchEvent(event)
        addToQueue(InputEventProto(now(), motionEvent = event.toMotionEventProto()))
    }

    /**
     * The single thread runs this loop until [close], so only the first block submitted ever runs.
     */
    fun listenAsync(block: (InputEventProto) -> Unit) {
        executor.submit(Runnable {
            while (true) {
                // The one-second timeout returns null on an idle queue, and continue polls again.
                val inputEvent = blockingQueue.poll(1000, TimeUnit.MILLISECONDS) ?: continue
                // If block throws, the exception ends the loop and is kept in the discarded
                // Future, so no further events are delivered.
                block(inputEvent)
                // Pauses a millisecond after every delivery, so at most about a thousand events
                // reach block each second.
                Thread.sleep(1)
            }
        })
    }

    /** Ends the listening thread: its interrupt ends the loop. */
    override fun close() {
        executor.shutdownNow()
    }
}

/**
 * Indexes run from 0 to pointerCount - 1, so every per-pointer list has pointerCount entries in
 * the same index order.
 */
private fun <T> MotionEvent.forEachFinger(fn: (Int) -> T) = (0 until pointerCount).map {
    fn(it)
}

fun MotionEvent.toMotionEventProto() = MotionEventProto(
    action = action,
    actionButton = actionButton,
    actionMasked = actionMasked,
    id = forEachFinger {
        // Pointer index is not identity, so ids are stored to let a reader match fingers across
        // events.
        getPointerId(it)
    },
    x = forEachFinger { getX(it) },
    y = forEachFinger { getY(it) },
    toolType = forEachFinger { getToolType(it) },
    toolMajor = forEachFinger { getToolMajor(it) },
    toolMinor = forEachFinger {  getToolMinor(it) },
    touchMajor = forEachFinger { getTouchMajor(it) },
    touchMinor = forEachFinger { getTouchMinor(it) },
    buttonState = buttonState,
    size = forEachFinger { getSize(it) },
    classification = classification,
    metaState = metaState,
    flags = flags,
    edgeFlags = edgeFlags,
    pointerCount = pointerCount,
    eventTime = eventTime,
    eventTimeNanos = if (Build.VERSION.SDK_INT >= 34) eventTimeNanos else eventTime * 1_000_000,
    downTime = downTime,
    deviceId = deviceId,
    source = source,
    raw_x = forEachFinger { getRawX(it) },
    raw_y = forEachFinger { getRawY(it) },
    pressure = forEachFinger { getPressure(it) },
    precision_x = xPrecision,
    precision_y = yPrecision,
    orientation = orientation
)

/**
 * Encodes only the motion data, without the timestamp or the InputEventProto wrapper.
 */
@Throws(IOException::class)
fun MotionEvent.toProtoBytes() = MotionEventProto.ADAPTER.encodeByteString(toMotionEventProto()).toByteArray()

/**
 * The encoded ByteString is copied into a new byte array.
 */
@Throws(IOException::class)
fun InputEventProto.toBytes() = InputEventProto.ADAPTER.encodeByteString(this).toByteArray()
