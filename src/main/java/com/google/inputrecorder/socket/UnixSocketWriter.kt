/*
 * Sends the same messages to every client connected to a named local server socket. listenAsync
 * runs an endless accept loop on the cached pool and adds each client to a list guarded by
 * syncObject. writeAsync queues a block on the single write thread, which runs it against each
 * client's stream under that same lock. close closes the clients, then the server socket, then
 * both executors.
 */
package com.google.inputrecorder.socket

import android.net.LocalServerSocket

import com.google.inputrecorder.Logs

import java.io.Closeable
import java.io.DataOutputStream
import java.io.IOException
import java.util.concurrent.Executors

class UnixSocketWriter(private val socketName: String) : Closeable {
  private val executor = Executors.newCachedThreadPool()
  private val writeExecutor = Executors.newSingleThreadExecutor()
  private val syncObject = Object()
  private val connectedSockets = mutableListOf<ConnectedSocket>()
  /**
   * The socket is created and bound on first use, by listenAsync or by close.
   */
  private val serverSocket by lazy { LocalServerSocket(socketName) }

  fun listenAsync() {
    executor.submit {
      while (true) {
        val clientSocket = serverSocket.accept()
        Logs.d("New local socket connected")
        synchronized(syncObject) {
          connectedSockets.add(ConnectedSocket(clientSocket))
        }
      }
    }
  }

  fun writeAsync(block: DataOutputStream.() -> Unit) {
    // One thread writes, so the messages reach each client in the order they were given.
    writeExecutor.submit {
      synchronized(syncObject) {
        // The loop iterates over a copy because failing clients are removed from the list inside
        // it.
        for (connectedSocket in connectedSockets.toList()) {
          try {
            block(connectedSocket.os)
          } catch (e: IOException) {
            // The client has gone: it is dropped, and the others still get every message.
            Logs.d("Local socket disconnected")
            connectedSockets.remove(connectedSocket)
            connectedSocket.localSocket.close()
          }
        }
      }
    }
  }

  override fun close() {
    synchronized(syncObject) {
      for (connectedSocket in connectedSockets) {
        connectedSocket.close()
      }
    }
    serverSocket.close()
    executor.shutdownNow()
    writeExecutor.shutdownNow()
  }
}
