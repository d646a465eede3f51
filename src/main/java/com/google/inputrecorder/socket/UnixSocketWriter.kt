package com.google.inputrecorder.socket

import android.net.LocalServerSocket

import com.google.inputrecorder.Logs

import java.io.Closeable
import java.io.DataOutputStream
import java.util.concurrent.Executors

class UnixSocketWriter(private val socketName: String) : Closeable {
  private val executor = Executors.newCachedThreadPool()
  private val syncObject = Object()
  private val connectedSockets = mutableListOf<ConnectedSocket>()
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
    executor.submit {
      synchronized(syncObject) {
        for (connectedSocket in connectedSockets) {
          block(connectedSocket.os)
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
  }
}
