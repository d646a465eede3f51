@file:JvmName("EventSerializerKt")

package com.google.inputrecorder.serializer

import android.os.Build
import android.view.MotionEvent

import com.google.inputrecorder.proto.InputEventProto
import com.google.inputrecorder.proto.MotionEventProto

import java.io.IOException

/**
 * Returns one result per pointer index, 0 until pointerCount, so every list below is ordered by
 * index, not by pointer id.
 */
private fun <T> MotionEvent.forEachFinger(fn: (Int) -> T) = (0 until pointerCount).map {
    fn(it)
}

/**
 * Before API 34, nanoseconds are derived from milliseconds: an eventTime of 1500 becomes
 * 1_500_000_000, losing sub-millisecond precision.
 */
fun MotionEvent.toMotionEventProto() = MotionEventProto(
    action = action,
    actionButton = actionButton,
    actionMasked = actionMasked,
    id = forEachFinger {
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

@Throws(IOException::class)
fun MotionEvent.toProtoBytes() = MotionEventProto.ADAPTER.encodeByteString(toMotionEventProto()).toByteArray()

@Throws(IOException::class)
fun InputEventProto.toBytes() = InputEventProto.ADAPTER.encodeByteString(this).toByteArray()
