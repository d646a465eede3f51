/*
 * Runs screenrecord writing to outputFile, adding --size and --bit-rate only when they are given;
 * bitrateMb 8 gives "--bit-rate 8M". WithPidCommand runs the command and returns its pid, and
 * execute reads the stderr lines to the end before returning that pid.
 */
package androidx.test.recorder

import androidx.test.shell.CommandOutput
import androidx.test.shell.command.WithPidCommand
import java.io.File

internal class ScreenRecordCommand(
    private val outputFile: File,
    private val screenSize: String?,
    private val bitrateMb: Int?
) : WithPidCommand(
    listOfNotNull("screenrecord",
    if (screenSize != null) "--size $screenSize" else null,
    if (bitrateMb != null) "--bit-rate ${bitrateMb}M" else null,
    outputFile.absolutePath).joinToString(" ")) {
    override fun execute(runner: (String) -> CommandOutput): Int {
        val pid = super.execute(runner)
        output?.stdErr {
            it.bufferedReader().lines().forEach { line ->
                // stderr lines are read and ignored
            }
        }
        return pid
    }
}
