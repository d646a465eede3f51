/*
 * Names files in a cache directory that the instrumentation writes and the shell reads, and reads
 * them back as streams. readTextOutput drains a shell command's output descriptor into one string
 * and closes the descriptor when done.
 */
package androidx.test.shell

import android.os.ParcelFileDescriptor
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.io.InputStream

/**
 * A file in a temp dir that this app writes and the device's shell reads: the instrumentation's
 * external cache dir.
 */
public class ShellFile(dir: File, name: String) : File(dir, name) {
    public companion object {
        public fun inTempDir(name: String): ShellFile {
            val context = InstrumentationRegistry.getInstrumentation().context
            // Falls back to the internal cache dir when there is no external one; mkdirs makes
            // sure the directory exists before any file is written into it.
            val dir = (context.externalCacheDir ?: context.cacheDir).apply { mkdirs() }
            return ShellFile(dir, name)
        }
    }

    public fun <T> useInputStream(block: (InputStream) -> T): T = inputStream().use(block)
}

/** Reads the whole output behind [fd] as text and closes it. */
public fun readTextOutput(fd: ParcelFileDescriptor): String =
    ParcelFileDescriptor.AutoCloseInputStream(fd).use { it.bufferedReader().readText() }
