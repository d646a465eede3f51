package stubs

import java.io.File
import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * Stand-in for `am instrument -w -e KEY VALUE … -e class RUNNER PACKAGE/RUNNER`: runs the runner
 * class through AndroidJUnit4 on the stand-in device, with the `-e` pairs as its arguments, while
 * standard input drives the device (see [StandInDevice.CONSOLE]).
 */
fun main(args: Array<String>) {
  val extras = linkedMapOf<String, String>()
  var i = if (args.firstOrNull() == "instrument") 1 else 0
  while (i < args.size) {
    if (args[i] == "-e" && i + 2 < args.size) {
      extras[args[i + 1]] = args[i + 2]
      i += 3
    } else {
      // Words other than -e pairs, such as -w and the trailing PACKAGE/RUNNER, are skipped here,
      // unlike am instrument, which runs the instrumentation that component names.
      i++
    }
  }
  val runnerClass = extras.remove("class") ?: run {
    System.err.println("usage: stubs/am instrument -w [-e KEY VALUE]... -e class RUNNER_CLASS PACKAGE/RUNNER")
    exitProcess(2)
  }
  extras.forEach { (key, value) -> System.setProperty(StandInDevice.ARGUMENT_PREFIX + key, value) }
  System.setProperty("android.junit.runner", StandInRunner::class.java.name)
  System.setProperty("robolectric.looperMode", "INSTRUMENTATION_TEST")
  System.setProperty("robolectric.graphicsMode", "NATIVE")
  System.setProperty("robolectric.usePreinstrumentedJars", "false")
  val device = File(System.getProperty(StandInDevice.DEVICE_PROPERTY, "device")).absoluteFile.apply { mkdirs() }
  System.setProperty(StandInDevice.DEVICE_PROPERTY, device.path)
  // The device's log (logcat) goes to a file of the stand-in device.
  System.setProperty("robolectric.logging", File(device, "logcat.txt").path)
  val result = JUnitCore().run(Class.forName(runnerClass))
  result.failures.forEach { System.err.println("INSTRUMENTATION_FAILED: ${it.testHeader}\n${it.trace}") }
  println(if (result.wasSuccessful()) "OK (${result.runCount} test)" else "FAILURES!!! Tests run: ${result.runCount}")
  exitProcess(if (result.wasSuccessful()) 0 else 1)
}
