/*
 * Captures screenshots through UiAutomation and writes each distinct one as a JPEG into outputDir,
 * returning its filename. takeScreenshot compares each new bitmap with the previous one while
 * holding the mutex. A pixel-identical capture reuses the previous filename and writes nothing.
 * Otherwise newFilename builds a name from the current seq, the capture is recorded as the latest,
 * and a child coroutine saves the file.
 */
package com.google.recorder.screenshot

import android.app.UiAutomation
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Takes screenshots of the target application and stores them in the given output directory.
 */
class ScreenshotProducer(private val uiAutomation: UiAutomation, private val outputDir: File) {
    /**
     * Guards lastBitmap, lastFilename and seq, so the compare-and-update step runs as one unit
     * across concurrent callers.
     */
    private val mutex = Mutex()
    private var seq = 0L
    private var lastBitmap: Bitmap? = null
    private var lastFilename: String? = null

    suspend fun takeScreenshot(): String? = withContext(Dispatchers.IO) {
        // Captured outside the lock, so concurrent callers may finish capturing in any order.
        val bitmap = uiAutomation.takeScreenshot()
        val filename = mutex.withLock {
            if (lastBitmap?.sameAs(bitmap) == true) {
                // Leaves the whole withContext block and skips the write; lastFilename is non-null
                // here because it is set together with lastBitmap.
                return@withContext lastFilename
            } else {
                // Reads seq before the increment: the first distinct capture is named
                // screen_0_..., and then seq becomes 1.
                val filename = newFilename()
                lastBitmap = bitmap
                lastFilename = filename
                ++seq
                filename
            }
        }
        // This is a child of the withContext scope, so takeScreenshot resumes only after this
        // write finishes or fails.
        launch {
            val os = ByteArrayOutputStream()
            os.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            val data = ByteBuffer.wrap(os.toByteArray())
            // CREATE_NEW makes open throw if a file with this name already exists.
            val file = FileChannel.open(Paths.get(File(outputDir, filename).absolutePath),
                StandardOpenOption.WRITE, StandardOpenOption.CREATE_NEW)
            file.use { it.write(data) }
        }
        filename
    }

    /** Builds the name from the sequence number and the hex digits of nanoTime, lowest digit first. */
    private fun newFilename(): String {
        val nanoTime = System.nanoTime()
        val chars = CharArray(16)
        for (i in 15 downTo 0) {
            chars[i] = hexArray[(nanoTime shr (i * 4)).toInt() and 0xf]
        }
        return StringBuilder("screen_").append(seq).append("_").append(chars).append(".jpg").toString()
    }

    companion object {
        private val hexArray = "0123456789ABCDEF".toCharArray()
    }
}
