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
        pid = executor.execute(ScreenRecordCommand(outputFile, screenSize, bitrateMb))
        // Stops the recording if the process exits first. stop clears pid and removes the hook, so
        // a later hook call does nothing.
        shutdownHook = Thread {
            stop()
        }.also { Runtime.getRuntime().addShutdownHook(it) }
    }

    /**
     * syncObject plus clearing pid means that an explicit stop and the shutdown hook kill the
     * process only once.
     */
    public fun stop(block: (() -> Unit)? = null): Unit = synchronized(syncObject) {
        pid?.let {
            // SIGINT lets screenrecord finish the file, and sync then flushes it to storage.
            executor.execute(KillProcessCommand(it, "SIGINT"))
            executor.execute(SyncCommand, SyncCommand)
            pid = null
            // The hook itself can't be removed while the process is shutting down.
            if (Thread.currentThread() != shutdownHook) Runtime.getRuntime().removeShutdownHook(shutdownHook)
            // Polls every 100 ms for up to fileWriteTimeoutMs. The file counts as complete once
            // its length is unchanged for three polls in a row, about 300 ms.
            val clock = TimeoutClock(fileWriteTimeoutMs, 100L)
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
