/*
 * Records the screen as a chain of overlapping mp4 segments in outputFolder, named video1.mp4,
 * video2.mp4 and so on. start submits one loop task to a thread pool. Each pass of the loop starts
 * a VideoRecorder on a new file, waits for that file to gain bytes, then gives the stop of the
 * prior segment to another pool task. stop clears the shared runningRef to end the loop, then
 * shuts the pool down.
 */
package androidx.test.recorder

import android.os.SystemClock
import android.util.Log
import androidx.test.shell.ShellCommandExecutor
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

public class MultiVideoRecorder(private val shellExecutor: ShellCommandExecutor,
    private val fileWriteTimeoutMs: Long = 60000L,
    private val maxVideoDurationMs: Long = 120000L,
    private val outputFolder: File,
    private val screenSize: String?,
    private val bitrateMb: Int?) {
    /**
     * The loop resets this to 0 and increments it before each name, so the first file is
     * video1.mp4.
     */
    private val counterRef: AtomicInteger = AtomicInteger(0)

    private val runningRef: AtomicBoolean = AtomicBoolean(false)

    /**
     * Runs the segment loop task and each deferred stop of an old segment.
     */
    private var executor: ExecutorService = Executors.newFixedThreadPool(16)

    private val syncObject: Any = Any()

    /**
     * Does nothing while already running. onStartBlock runs once per segment, after the new file
     * is non-empty or after stop has ended the wait.
     */
    public fun start(onStartBlock: (() -> Unit)? = null): Unit = synchronized(syncObject) {
        if (!runningRef.getAndSet(true)) {
            // stop shuts the executor down, so a start after it takes a new one.
            if (executor.isShutdown) executor = Executors.newFixedThreadPool(16)
            executor.submit {
                counterRef.set(0)
                val videoRecorderRef = AtomicReference<VideoRecorder?>()
                var videoRecorder: VideoRecorder? = null
                while(runningRef.get()) {
                    val outputFile = File(outputFolder,
                        "video${counterRef.incrementAndGet()}.mp4")
                    Log.d(TAG, "Starting a new video recording in ${outputFile.absolutePath}")
                    // create the actual recorder
                    videoRecorder = VideoRecorder(
                        shellExecutor, fileWriteTimeoutMs,
                        outputFile, screenSize, bitrateMb)
                    val startMs = nowMs()
                    // start the recording
                    videoRecorder.start()
                    Log.d(TAG, "Started a new partial video recorder.")
                    Log.d(TAG, "Wait for the video to start being written.")
                    // Polls every millisecond. If stop clears runningRef, the wait ends even if no
                    // byte was written.
                    while ((!outputFile.exists() || outputFile.length() == 0L) && runningRef.get())
                        Thread.sleep(1L)
                    onStartBlock?.invoke()
                    Log.d(TAG, "The video file is being written")
                    if (runningRef.get()) {
                        executor.submit {
                            videoRecorderRef.get()!!.stop()
                            Log.d(TAG, "Stopped previous partial video recorder.")
                        }
                    }
                    // note that runningRef can't be true unless videoRecorder is not null
                    while (runningRef.get()) {
                        val currentVideoDurationMs = nowMs() - startMs
                        if (currentVideoDurationMs > maxVideoDurationMs) {
                            videoRecorderRef.set(videoRecorder)
                            break
                        }
                        Thread.sleep(1L)
                    }
                }
                // The segment still running when the loop ends is stopped here, on the loop
                // thread, not by a pool task.
                videoRecorder?.stop()
            }
        }
    }
    
    public fun currentVideoFilename(): String = "video${counterRef.get()}.mp4"
    
    public fun stop(): Unit {
        if (!runningRef.getAndSet(false)) {
            return
        }
        // shutdown lets the loop and queued stop tasks finish. awaitTermination returns after
        // fileWriteTimeoutMs even if they have not.
        executor.shutdown()
        executor.awaitTermination(fileWriteTimeoutMs, TimeUnit.MILLISECONDS)
    }

    private fun nowMs(): Long = SystemClock.elapsedRealtime()
}
