package androidx.test.utils

import android.os.SystemClock

class TimeoutClock(
    private val timeoutMs: Long,
    private val sleepIntervalMs: Long = 100L
) {
    /**
     * Monotonic uptime, so wall-clock changes cannot shift the timeout.
     */
    private val startMs: Long =
        SystemClock.uptimeMillis()

    val elapsedMs : Long get() = SystemClock.uptimeMillis() - startMs

    // Returns true once the timeout has passed; otherwise sleeps one interval and returns false.
    fun isTimeoutOrSleep() : Boolean {
        // Strict check: at exactly timeoutMs, one more sleep happens.
        return if (elapsedMs > timeoutMs) {
            true
        } else {
            SystemClock.sleep(sleepIntervalMs)
            false
        }
    }

}
