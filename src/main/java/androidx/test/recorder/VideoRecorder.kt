package androidx.test.recorder

import android.util.Log
import androidx.test.shell.ShellCommandExecutor
import androidx.test.shell.command.KillProcessCommand
import androidx.test.shell.command.SyncCommand
import androidx.test.utils.TimeoutClock
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class VideoRecorder(
    private val executor: ShellCommandExecutor,
    private val fileWriteTimeoutMs: Long = 60000L,
    private val outputFile: File,
    private val screenSize: String?,
    private val bitrateMb: Int?
) {

    private var pid: Int? = null
    private var shutdownHook: Thread? = null
    private val syncObject: Any = Any()

    companion object {
        private const val TAG = "Recorder"
    }

    public fun start(): Unit = synchronized(syncObject) {
        // Stops the recording if the process exits first. stop clears pid and removes the hook, so
        // a later hook call does nothing. The hook comes first, so that no screenrecord starts once
        // the process is shutting down, when no hook can be added any more.
        shutdownHook = Thread {
            stop()
        }.also { Runtime.getRuntime().addShutdownHook(it) }
        pid = executor.execute(ScreenRecordCommand(outputFile, screenSize, bitrateMb))
    }

    /**
     * syncObject plus clearing pid means that an explicit stop and the shutdown hook kill the
     * process only once.
     */
    public fun stop(block: (() -> Unit)? = null): Unit = synchronized(syncObject) {
        pid?.let {
            // Polls every 100 ms for up to fileWriteTimeoutMs. A screenrecord only just started takes
            // no SIGINT yet, so the stop waits first until it writes the file.
            val clock = TimeoutClock(fileWriteTimeoutMs, 100L)
            while (outputFile.length() == 0L && !clock.isTimeoutOrSleep()) {}
            // SIGINT lets screenrecord finish the file, and sync then flushes it to storage.
            executor.execute(KillProcessCommand(it, "SIGINT"))
            executor.execute(SyncCommand, SyncCommand)
            pid = null
            // No hook can be removed while the process is shutting down. The hook then runs, and
            // waits on syncObject until this stop has waited for the file below.
            runCatching { Runtime.getRuntime().removeShutdownHook(shutdownHook) }
            // The file counts as complete once its length is unchanged for three polls in a row,
            // about 300 ms.
            var lastLength = 0L
            var notWritten = 0
            while (!clock.isTimeoutOrSleep()) {
                // continue goes back to the clock check, so a file that never appears ends the
                // wait only at the timeout.
                if (!outputFile.exists()) continue
                if (outputFile.length() > lastLength) {
                    lastLength = outputFile.length()
                    notWritten = 0
                    Log.d(TAG, "Video recorder written len: $lastLength")
                } else {
                    notWritten++
                }
                if (notWritten >= 3)
                    break
            }
            if (!outputFile.exists()) {
                Log.w(TAG, "Recording not written after ${clock.elapsedMs.toDuration(DurationUnit.MILLISECONDS)}.")
            } else {
                Log.w(
                    TAG, """
                    Test recording complete. It can be pulled with the following command:
                    adb pull ${outputFile.absolutePath}
                """.trimIndent()
                )
                // block runs only when the output file exists.
                block?.invoke()
            }
        } ?: Unit
    }
}

/**
 * File-level tag used by MultiVideoRecorder logs. VideoRecorder logs under its own companion TAG.
 */
internal const val TAG: String = "VideoRecorder"
