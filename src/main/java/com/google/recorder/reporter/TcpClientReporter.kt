package com.google.recorder.reporter

import com.google.recorder.proto.EventProto
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import okio.buffer
import okio.sink

class TcpClientReporter(
    private val port: Int
) : Reporter {

    private val socket by lazy {
        Socket().apply {
            connect(InetSocketAddress("127.0.0.1", this@TcpClientReporter.port))
        }
    }

    private val sink by lazy { DataOutputStream(socket.getOutputStream()).sink().buffer() }

    override fun close() { socket.close() }

    override fun onNewEventProto(eventProto: EventProto) {
        with (eventProto.encodeByteString()) {
            sink.writeInt(size)
            sink.write(this)
        }
        sink.flush()
    }
}
