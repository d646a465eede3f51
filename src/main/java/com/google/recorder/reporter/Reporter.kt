package com.google.recorder.reporter

import com.google.recorder.proto.EventProto

interface Reporter {
    fun onNewEventProto(eventProto: EventProto)
    fun close()
}
