/*
 * Writes a shell script into a ShellFile and runs it with sh through UiAutomation, appending the
 * arguments as one string to the command line.
 */
package androidx.test.shell

import android.app.UiAutomation
import android.os.ParcelFileDescriptor

/** A script file in the shell's temp dir, run with sh through [UiAutomation.executeShellCommand]. */
public class ShellScript private constructor(private val file: ShellFile) {
    public val shellFilePath: String get() = file.absolutePath

    public companion object {
        public fun create(name: String, content: String): ShellScript =
            ShellScript(ShellFile.inTempDir(name).apply {
                writeText(content)
                // deleteOnExit removes the script only when the JVM exits normally, so the same
                // file can be run any number of times until then.
                deleteOnExit()
            })
    }

    /** Starts the script with [args] and returns its stdout. */
    public fun run(uiAutomation: UiAutomation, args: String): ParcelFileDescriptor =
        uiAutomation.executeShellCommand("sh $shellFilePath $args")
}
