/*
 * Replays a recording stored in the instrumentation package's media directory. The file is read as
 * a stream of length-prefixed EventProto records, exposed as a flow, and handed to either the raw
 * or the gesture replayer.
 */
package com.google.recorder

import android.os.Looper
import com.google.recorder.proto.EventProto
import com.google.recorder.replay.GestureReplayer
import com.google.recorder.replay.RawReplayer
import com.google.recorder.utils.instrumentationPackageMediaDir
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import okio.buffer
import okio.source

class Replayer {

  suspend fun replay(filename: String, raw: Boolean) = withContext(Dispatchers.IO) {
    // Prepare a looper for the current thread before replaying.
    Looper.prepare()

    // The sequence is lazy, so the file is opened and decoded only as the flow is collected.
    val rawEvents = sequence {
        val source = File(instrumentationPackageMediaDir, filename).source().buffer()
        while (!source.exhausted()) {
            val bytes = try {
                // Each record is a 4-byte big-endian length followed by that many encoded bytes.
                source.readByteString(source.readInt().toLong())
            } catch (e: IOException) {
                // A truncated trailing record ends reading early, and the source is still closed
                // after the loop.
                break
            }
            yield(EventProto.ADAPTER.decode(bytes))
        }
        source.close()
    }.asFlow().flowOn(Dispatchers.Main)
    if (raw) {
      RawReplayer().replay(rawEvents)
    } else {
      GestureReplayer().replay(rawEvents)
    }
  }
}
