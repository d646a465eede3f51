/*
 * Gives access to a shell run's output. Stdout comes through the ParcelFileDescriptor, wrapped in
 * an AutoCloseInputStream that use closes after each block. Stderr comes through a ShellFile.
 * waitFor reads both streams fully on first access and keeps the result.
 */
package androidx.test.shell

import android.os.ParcelFileDescriptor
import java.io.InputStream

public class CommandOutput internal constructor(
    private val outFd: ParcelFileDescriptor,
    private val stdErrShellFile: ShellFile
) {
    public data class StdOutErr(val stdOut: String, val stdErr: String)

    public val waitFor: StdOutErr by lazy {
        StdOutErr(stdOut { it.bufferedReader().readText() },
            stdErr { it.bufferedReader().readText() })
    }

    public fun readStdOut(): String = readTextOutput(outFd)

    public fun stdOutStream(): ParcelFileDescriptor.AutoCloseInputStream =
        ParcelFileDescriptor.AutoCloseInputStream(outFd)

    public fun <T> stdOut(block: (InputStream) -> T): T =
        stdOutStream().use(block)

    public fun <T> stdErr(block: (InputStream) -> T): T =
        stdErrShellFile.useInputStream(block)
}
