/*
 * Runs sync through the given runner and reads waitFor, so execute returns once the command is
 * done.
 */
package androidx.test.shell.command

import androidx.test.shell.Command
import androidx.test.shell.CommandOutput

/** Flushes the device's file system buffers to storage. */
public object SyncCommand : Command<Unit> {
    override fun execute(runner: (String) -> CommandOutput) {
        runner("sync").waitFor
    }
}
