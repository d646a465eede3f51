/*
 * Checks that UnixSocketWriter keeps serving its remaining clients after one disconnects. Two
 * clients connect to a local socket, the first closes, and two ints written afterward must still
 * reach the second in order.
 */
package com.google.inputrecorder

import android.net.LocalSocket
import android.net.LocalSocketAddress
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.inputrecorder.socket.UnixSocketWriter
import java.io.DataInputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UnixSocketWriterTest {
  private fun connect() = LocalSocket().apply { connect(LocalSocketAddress("writer-test")) }

  @Test
  fun keepsWritingToTheOtherClientsOnceOneHasGone() {
    UnixSocketWriter("writer-test").use { writer ->
      writer.listenAsync()
      // Time for the writer to listen, and then to take both clients in the order they came.
      Thread.sleep(500)
      val gone = connect()
      val stays = DataInputStream(connect().inputStream)
      Thread.sleep(500)
      gone.close()
      writer.writeAsync { writeInt(1) }
      writer.writeAsync { writeInt(2) }
      // Reads on another thread so that a missing write fails after five seconds instead of
      // blocking the test.
      val read = Executors.newSingleThreadExecutor().submit<List<Int>> { listOf(stays.readInt(), stays.readInt()) }
      assertEquals(listOf(1, 2), read.get(5, TimeUnit.SECONDS))
    }
  }
}
