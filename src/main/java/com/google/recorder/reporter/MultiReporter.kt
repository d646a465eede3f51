package com.google.recorder.reporter

import com.google.recorder.proto.EventProto

class MultiReporter(
    private val reporters: List<Reporter>
) : Reporter {

    override fun onNewEventProto(eventProto: EventProto) {
        reporters.forEach { it.onNewEventProto(eventProto) }
    }

    override fun close() {
        reporters.forEach { it.close() }
    }
}
