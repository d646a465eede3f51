/*
 * Checks that FileReporter, fed events through onNewEventProto and then closed, writes each
 * event's encoded proto after its byte length as a four-byte big-endian int, which is the framing
 * DataOutputStream.writeInt gives.
 */
package com.google.recorder.reporter

import com.google.recorder.proto.DescriptionProto
import com.google.recorder.proto.EventProto
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class FileReporterTest {
  @get:Rule val folder = TemporaryFolder()

  @Test
  fun writesEachEventAsABigEndianLengthAndItsBytes() {
    val events = listOf(EventProto(seq = 1, description = DescriptionProto("a")), EventProto(seq = 2, screenshot = "s.jpg"))
    FileReporter(folder.root, "recording.pb").apply {
      events.forEach(::onNewEventProto)
      close()
    }
    val expected = ByteArrayOutputStream().also { out ->
      DataOutputStream(out).run { events.map { it.encode() }.forEach { writeInt(it.size); write(it) } }
    }
    assertArrayEquals(expected.toByteArray(), File(folder.root, "recording.pb").readBytes())
  }
}
