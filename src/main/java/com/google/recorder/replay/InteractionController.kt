package com.google.recorder.replay

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import androidx.test.uiautomator.Configurator
import com.google.recorder.uiAutomation
import com.google.recorder.utils.now

class InteractionController {

    private var downTime = 0L

    @SuppressLint("Recycle")
    fun touchDown(x: Int, y: Int) = now().let {
        downTime = it
        inject(newMotionEvent(downTime, it, MotionEvent.ACTION_DOWN, x, y))
    }

    fun touchUp(x: Int, y: Int) = now().let {
        inject(newMotionEvent(downTime, it, MotionEvent.ACTION_UP, x, y)).also {
            downTime = 0L
        }
    }

    // A move continues the current gesture, so the down time is kept
    fun touchMove(x: Int, y: Int) = now().let {
        inject(newMotionEvent(downTime, it, MotionEvent.ACTION_MOVE, x, y))
    }

    fun inject(motionEvent: MotionEvent): Boolean {
        SystemClock.sleep(MOTION_EVENT_INJECTION_DELAY_MILLIS)
        return uiAutomation.injectInputEvent(motionEvent, true)
    }

    private fun newMotionEvent(downTime: Long, eventTime: Long, action: Int, eX: Int, eY: Int) =
            MotionEvent.obtain(
                downTime, eventTime, action, 1,
                arrayOf(MotionEvent.PointerProperties().apply {
                    id = 0
                    toolType = Configurator.getInstance().toolType
                }),
                arrayOf(MotionEvent.PointerCoords().apply {
                    pressure = 1f
                    size = 1f
                    x = eX.toFloat()
                    y = eY.toFloat()
                }),
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)

    fun sleep(ms: Long) {
        SystemClock.sleep(ms)
    }

    companion object {
        // A regular human click and press interval is about 100 to 150 milliseconds.
        const val REGULAR_CLICK_DURATION_MILLIS = 100L
        const val MOTION_EVENT_INJECTION_DELAY_MILLIS = REGULAR_CLICK_DURATION_MILLIS / 20
    }
}
