package com.google.recorder.replay

import android.util.Log
import android.view.MotionEvent
import com.google.recorder.proto.EventProto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class RawReplayer {
    private val interactionController = InteractionController()

    suspend fun replay(eventsFlow: Flow<EventProto>) {
        var prevNt = 0L
        eventsFlow.collect {
            if (prevNt == 0L) {
                prevNt = it.seq
            }
            it.input?.motionEvent?.let { motionEvent ->
                val delayMillis = (if (prevNt > 0) { it.seq - prevNt } else { 0L }) / 1000000
                delay(delayMillis)
                prevNt = it.seq
                Log.d("Recorder", "Injecting input event after ${delayMillis}ms: $motionEvent")
                val androidMotionEvent = MotionEvent.obtain(
                    motionEvent.downTime,
                    motionEvent.eventTime,
                    motionEvent.action,
                    motionEvent.x!![0].toFloat(),
                    motionEvent.y!![0].toFloat(),
                    motionEvent.pressure!![0].toFloat(),
                    motionEvent.size!![0].toFloat(),
                    motionEvent.metaState,
                    motionEvent.precision_x!!,
                    motionEvent.precision_y!!,
                    motionEvent.deviceId!!,
                    motionEvent.edgeFlags!!
                )
                interactionController.inject(androidMotionEvent)
                androidMotionEvent.recycle()
            }
        }
    }
}
