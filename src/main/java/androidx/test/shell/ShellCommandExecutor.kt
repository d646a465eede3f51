/*
 * Runs shell scripts on the device through UiAutomation. Each Command gets runner as its callback.
 * runner saves the script text and any stdin into temp ShellFiles, then runs the fixed wrapper
 * script with their paths, and the wrapper sends the script's stderr to a file. The result pairs
 * the wrapper's output descriptor with that stderr file.
 */
package androidx.test.shell

import android.app.UiAutomation
import android.os.ParcelFileDescriptor
import kotlin.random.Random
import kotlin.random.nextUInt

public class ShellCommandExecutor private constructor(
    private val uiAutomation: UiAutomation,
    private val wrapperScript: ShellScript
) {
    public companion object {
        public fun create(uiAutomation: UiAutomation): ShellCommandExecutor {
            // The wrapper takes the script path, the stderr file path and an optional stdin file
            // path. It runs the script with /system/bin/sh and redirects its stderr to the second
            // path.
            val wrapper = """
                ### shell script which passes in stdin as needed, and captures stderr in a file
                # $1 == script content (not executable)
                # $2 == stderr
                # $3 == stdin (optional)
                if [[ $3 -eq "0" ]]; then
                    /system/bin/sh $1 2> $2
                else
                    cat $3 | /system/bin/sh $1 2> $2
                fi
            """.trimIndent().trim()
            return ShellCommandExecutor(uiAutomation, ShellScript.create("helper", wrapper))
        }
    }

    public fun <T> execute(command: Command<T>): T = command.execute(::runner)

    /**
     * Runs the commands in argument order and returns their results in that order.
     */
    public fun <T> execute(vararg commands: Command<T>): List<T> = commands.map { it.execute(::runner) }

    // stdIn, if given, is written to a temp file that the wrapper script pipes into the script
    private fun runner(scriptContent: String, stdIn: String? = null): CommandOutput {
        // Unique name for the temp script files
        val name = "temp_script_${Random.nextUInt()}"
        val stdInFilePath = stdIn?.let {
            ShellFile.inTempDir("$name.stdin").run {
                // Clears any file left under the same random name before the stdin text is
                // written.
                delete()
                writeText(it)
                deleteOnExit()
                absolutePath
            }
        } ?: ""
        return ShellFile.inTempDir("$name.stderr").run {
            val script = ShellScript.create("$name.sh", scriptContent)
            val descriptor = wrapperScript.run(uiAutomation,
                "${script.shellFilePath} $absolutePath $stdInFilePath")
            CommandOutput(descriptor, this)
        }
    }
}
