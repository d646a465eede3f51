/*
 * Sends a signal to a process through the given runner and reads waitFor, so execute returns only
 * once kill has finished.
 */
package androidx.test.shell.command

import androidx.test.shell.Command
import androidx.test.shell.CommandOutput

/** Sends [signal], such as SIGINT, to the process [pid] and waits for kill to finish. */
public class KillProcessCommand(private val pid: Int, private val signal: String) : Command<Unit> {
    override fun execute(runner: (String) -> CommandOutput) {
        runner("kill -$signal $pid").waitFor
    }
}
