/*
 * Saves device details by running each selected shell command concurrently on the IO dispatcher
 * and writing its output lines, joined by the platform line separator, to a file named after the
 * source in outputDir; run returns after all of them finish.
 */
package com.google.recorder

import androidx.test.shell.ShellCommandExecutor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceInfo(
  private val shellCommandExecutor: ShellCommandExecutor,
  private val outputDir: File,
  private val sources: Array<Source> = Source.values(),
) {
  @Suppress("UnusedEnumValue")
  enum class Source(val command: String, val filename: String) {
    GET_PROP("getprop", "getprop"),
    DUMPSYS_DISPLAY("dumpsys display", "dumpsys_display"),
  }

  suspend fun run() =
    withContext(Dispatchers.IO) {
      val jobs =
        sources.map {
          launch(Dispatchers.IO) {
            // Any stderr output makes this throw, which fails run.
            val output = shellCommandExecutor.execute(OutputLinesCommand(it.command))
            File(outputDir, it.filename).writeText(output.joinToString(System.lineSeparator()))
          }
        }

      jobs.joinAll()
    }
}
