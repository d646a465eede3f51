/*
 * Serves as the instrumentation test entry point that replays the recording named by the filename
 * argument, blocking until done, optionally replaying raw input events.
 */
package com.google.recorder

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ReplayRunner {
  private val arguments = Arguments.fromInstrumentationArgs()

  @Test
  fun run() = runBlocking {
    val replayer = Replayer()
    replayer.replay(arguments.filename, arguments.replayRawInputEvents)
  }
}
