/*
 * Runs a command line in the background through the shell and parses the pid that echo $! prints.
 */
package androidx.test.shell.command

import androidx.test.shell.Command
import androidx.test.shell.CommandOutput

/** Starts [line] in the background and returns its pid; [output] keeps the shell's output. */
public open class WithPidCommand(private val line: String) : Command<Int> {
    public var output: CommandOutput? = null
        private set

    /**
     * The command's stdout goes to /dev/null, so only the pid is printed; trim drops the newline,
     * and toInt throws on anything else, such as empty output.
     */
    override fun execute(runner: (String) -> CommandOutput): Int =
        runner("$line > /dev/null & echo \$!").also { output = it }.readStdOut().trim().toInt()
}
