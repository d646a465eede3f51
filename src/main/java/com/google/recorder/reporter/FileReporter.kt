package com.google.recorder.reporter

import com.google.recorder.proto.EventProto
import java.io.File
import okio.buffer
import okio.sink

class FileReporter(
    outputDir: File,
    recordingProtoOutputFilename: String
) : Reporter {

    private val outProtoSink by lazy {
        File(outputDir, recordingProtoOutputFilename).sink().buffer()
    }

    override fun onNewEventProto(eventProto: EventProto) {
        with (eventProto.encodeByteString()) {
            outProtoSink.writeInt(size)
            outProtoSink.write(this)
        }
        outProtoSink.flush()
    }

    override fun close() {
        outProtoSink.flush()
        outProtoSink.close()
    }
}
