/*
 * Lets JVM tests run the instrumentation end to end: am starts a child JVM on the stubs' am
 * instrument entry point against a device directory, types the console script into its stdin, and
 * returns the exit code and combined output. events reads back a recording file written as
 * length-prefixed records.
 */
package com.google.recorder

import com.google.recorder.proto.EventProto
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.util.concurrent.TimeUnit

/** Runs `am instrument` on the stand-in device in a JVM of its own, as stubs/am does. */
object StandIn {
  class Run(val exitCode: Int, val output: String, val device: File) {
    val media = File(device, "media/com.google.recorder.standin")
  }

  /** Runs [runner] with the `-e` [arguments]; [console] is typed on the device's console, if given. */
  fun am(device: File, runner: String, console: String?, vararg arguments: Pair<String, String>): Run {
    // Each argument becomes -e key value, the runner is added last as the class argument, and the
    // instrumentation component follows; tcpPort to 5, for example, adds -e tcpPort 5.
    val command = listOf(
      File(System.getProperty("java.home"), "bin/java").path, "--add-opens", "java.base/java.io=ALL-UNNAMED",
      "-Dstandin.device=${device.absolutePath}", "-cp", System.getProperty("java.class.path"),
      "stubs.AmInstrumentKt", "instrument", "-w",
    ) + (arguments.toList() + ("class" to runner)).flatMap { listOf("-e", it.first, it.second) } +
      "com.google.recorder/androidx.test.runner.AndroidJUnitRunner"
    // stderr is merged into stdout, so output holds both.
    val process = ProcessBuilder(command).redirectErrorStream(true).start()
    if (console != null) process.outputStream.apply { write(console.toByteArray()); flush() }
    val output = StringBuilder()
    // Drains the output on its own thread, so the child cannot stall on a full pipe while the test
    // waits for it.
    val reader = Thread { output.append(process.inputStream.bufferedReader().readText()) }.apply { start() }
    // A run longer than 300 seconds is killed; join then waits for the reader to reach the end of
    // the stream.
    if (!process.waitFor(300, TimeUnit.SECONDS)) process.destroyForcibly()
    reader.join()
    return Run(process.exitValue(), output.toString(), device)
  }

  /** The events of a recording: records of a 4-byte big-endian length and an encoded EventProto. */
  fun events(file: File): List<EventProto> = DataInputStream(file.inputStream().buffered()).use { input ->
    generateSequence {
      // readInt's EOFException at the end of the file, or readFully's on a truncated record,
      // yields null, which ends the sequence.
      try {
        ByteArray(input.readInt()).also { input.readFully(it) }
      } catch (e: EOFException) {
        null
      }
    }.map { EventProto.ADAPTER.decode(it) }.toList()
  }
}
