/*
 * Checks how Arguments reads instrumentation arguments from a Bundle of strings: defaults for
 * absent keys, values that fail to parse as numbers, and switches.
 */
package com.google.recorder

import android.os.Bundle
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ArgumentsTest {
  private fun arguments(vararg pairs: Pair<String, String>) =
    Arguments(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

  @Test
  fun defaults() {
    with(arguments()) {
      assertEquals("recording.pb", filename)
      assertEquals(60L, recordVideoMaxDurationSeconds)
      assertNull(tcpPort)
      assertNull(recordScreenSize)
      assertTrue(recordVideo && recordInput && recordViewHierarchy && recordDescription)
      assertFalse(replayRawInputEvents)
    }
  }

  @Test
  fun numbersThatAreNotNumbersAreLeftUnset() {
    // A port and a bitrate that fail to parse come back null instead of throwing.
    with(arguments("tcpPort" to "port", "record.bitratemb" to "4M")) {
      assertNull(tcpPort)
      assertNull(recordBitrateMb)
    }
  }

  /**
   * Unlike those nullable numbers, the max duration has a default and throws NumberFormatException
   * on a bad value.
   */
  @Test(expected = NumberFormatException::class)
  fun aMaxDurationThatIsNotANumberFails() {
    arguments("record.video.maxduration" to "long").recordVideoMaxDurationSeconds
  }

  @Test
  fun aSwitchIsOnOnlyForTrueInAnyCase() {
    // Only true in any letter case turns a switch on; yes counts as off, even though recordInput
    // is on by default.
    with(arguments("record.video" to "TRUE", "record.input" to "yes", "replay.raw" to "True")) {
      assertTrue(recordVideo && replayRawInputEvents)
      assertFalse(recordInput)
    }
  }
}
