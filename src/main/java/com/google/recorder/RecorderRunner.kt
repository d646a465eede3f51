/*
 * Serves as the instrumentation test entry point: it reads the arguments, builds a Recorder with
 * video capture enabled and one event stream per enabled input, description and view-hierarchy
 * flag, and blocks until recording ends.
 */
package com.google.recorder

import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RecorderRunner {
  private val instrumentation = InstrumentationRegistry.getInstrumentation()

  private val arguments = Arguments.fromInstrumentationArgs()

  @Test
  fun run() = runBlocking {
    // The argument is in seconds; the default of 60 gives 60000 ms.
    val maxVideoDurationMillis = arguments.recordVideoMaxDurationSeconds * 1000

    // listOfNotNull removes disabled streams; with all three flags false only video chunk events
    // are merged.
    val recorder =
      Recorder(
        maxVideoDurationMillis,
        enableVideoCapture = true,
        listOfNotNull(
          if (arguments.recordInput) InputEventStream(false) else null,
          if (arguments.recordDescription) {
            ActionDescriptionEventStream(instrumentation.context)
          } else {
            null
          },
          if (arguments.recordViewHierarchy) ViewHierarchyEventStream else null,
        ),
        arguments.filename,
        arguments.tcpPort,
        arguments.recordVideo,
        arguments.recordScreenSize,
        arguments.recordBitrateMb,
      )
    recorder.record()
  }
}
