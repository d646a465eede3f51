/*
 * Runs one shell command, waits for it, and returns stdout split into lines, throwing with the raw
 * stderr when stderr holds any non-blank line.
 */
package com.google.recorder

import androidx.test.shell.Command
import androidx.test.shell.CommandOutput

class OutputLinesCommand(private val cmd: String) : Command<List<String>> {
  override fun execute(runner: (String) -> CommandOutput): List<String> {
    val (stdout, stderr) = runner(cmd).waitFor
    val error = stderr.lines().map(String::trim).filter(String::isNotBlank)
    if (error.isNotEmpty()) throw IllegalStateException(stderr)
    return stdout.lines()
  }
}
