package com.google.recorder.replay

import android.util.Log
import android.view.MotionEvent
import com.google.recorder.proto.EventProto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class RawReplayer {
    private val interactionController = InteractionController()

    suspend fun replay(eventsFlow: Flow<EventProto>) {
        var previousNanoTime = 0L
        eventsFlow.collect {
            if (previousNanoTime == 0L) {
                previousNanoTime = it.seq
            }
            it.input?.motionEvent?.let { motionEvent ->
                val delayMillis = (if (previousNanoTime > 0) { it.seq - previousNanoTime } else { 0L }) / 1000000
                delay(delayMillis)
                previousNanoTime = it.seq
                Log.d("Recorder", "Injecting input event after ${delayMillis}ms: $motionEvent")
                val androidMotionEvent = MotionEvent.obtain(
                    motionEvent.downTime,
                    motionEvent.eventTime,
                    motionEvent.action,
                    motionEvent.x[0],
                    motionEvent.y[0],
                    motionEvent.pressure[0],
                    motionEvent.size[0],
                    motionEvent.metaState,
                    motionEvent.precision_x,
                    motionEvent.precision_y,
                    motionEvent.deviceId,
                    motionEvent.edgeFlags
                )
                interactionController.inject(androidMotionEvent)
                androidMotionEvent.recycle()
            }
        }
    }
}
