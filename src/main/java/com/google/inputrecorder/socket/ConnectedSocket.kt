/*
 * Pairs an accepted local socket with a lazily created data stream over its output, and closes
 * both together.
 */
package com.google.inputrecorder.socket

import android.net.LocalSocket

import java.io.DataOutputStream

internal class ConnectedSocket(val localSocket: LocalSocket) {
  val os: DataOutputStream by lazy { DataOutputStream(localSocket.outputStream) }

  fun close() {
    os.close()
    localSocket.close()
  }
}
