/*
 * Holds a file name and a named gesture with start and stop times in milliseconds as an immutable
 * proto3 message, and converts it to and from protobuf bytes. The class stores the four values
 * plus any unrecognized bytes. Its companion ADAPTER sizes, encodes forward and in reverse,
 * decodes and redacts the message. Both encode paths skip fields at their default value, so a
 * default field and an absent one read back the same.
 */
package com.google.recorder.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * filename is annotated here; the other three values are re-declared in the body so each can carry
 * its own WireField tag. unknownFields keeps bytes for tags this class does not know, so they
 * survive a decode-then-encode round trip.
 */
class VideoChunkProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val filename: String = "",
  gesture_name: String = "",
  gesture_start_ms: Long = 0L,
  gesture_stop_ms: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<VideoChunkProto, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "gestureName",
    schemaIndex = 1,
  )
  val gesture_name: String = gesture_name

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "gestureStartMs",
    schemaIndex = 2,
  )
  val gesture_start_ms: Long = gesture_start_ms

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "gestureStopMs",
    schemaIndex = 3,
  )
  val gesture_stop_ms: Long = gesture_stop_ms

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, and HIDDEN keeps it out of Kotlin call sites; derive changed messages with copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in equality, so two messages with identical known fields but different
   * preserved unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VideoChunkProto) return false
    if (unknownFields != other.unknownFields) return false
    if (filename != other.filename) return false
    if (gesture_name != other.gesture_name) return false
    if (gesture_start_ms != other.gesture_start_ms) return false
    if (gesture_stop_ms != other.gesture_stop_ms) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed. A message
    // whose hash really works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + filename.hashCode()
      result = result * 37 + gesture_name.hashCode()
      result = result * 37 + gesture_start_ms.hashCode()
      result = result * 37 + gesture_stop_ms.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // String values pass through Wire's sanitize before going into the text. Every field is
    // listed, even one holding its default.
    result += """filename=${sanitize(filename)}"""
    result += """gesture_name=${sanitize(gesture_name)}"""
    result += """gesture_start_ms=$gesture_start_ms"""
    result += """gesture_stop_ms=$gesture_stop_ms"""
    return result.joinToString(prefix = "VideoChunkProto{", separator = ", ", postfix = "}")
  }

  fun copy(
    filename: String = this.filename,
    gesture_name: String = this.gesture_name,
    gesture_start_ms: Long = this.gesture_start_ms,
    gesture_stop_ms: Long = this.gesture_stop_ms,
    unknownFields: ByteString = this.unknownFields,
  ): VideoChunkProto = VideoChunkProto(filename, gesture_name, gesture_start_ms,
      gesture_stop_ms, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VideoChunkProto> = object : ProtoAdapter<VideoChunkProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      VideoChunkProto::class, 
      "type.googleapis.com/com.google.recorder.proto.VideoChunkProto", 
      Syntax.PROTO_3, 
      null, 
      "state.proto"
    ) {
      // Returns exactly what encode will write, so each skip test must match encode's. Example:
      // gesture_start_ms = 1500 costs 1 key byte plus a 2-byte varint, 3 bytes in all. A message
      // with all defaults and no unknown fields sizes to 0.
      override fun encodedSize(`value`: VideoChunkProto): Int {
        var size = value.unknownFields.size
        if (value.filename != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.filename)
        if (value.gesture_name != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(2, value.gesture_name)
        if (value.gesture_start_ms != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(3, value.gesture_start_ms)
        if (value.gesture_stop_ms != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(4, value.gesture_stop_ms)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: VideoChunkProto) {
        // Fields equal to their default are omitted (OMIT_IDENTITY), and the unknown bytes are
        // appended after the known tags.
        if (value.filename != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.filename)
        if (value.gesture_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.gesture_name)
        if (value.gesture_start_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.gesture_start_ms)
        if (value.gesture_stop_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.gesture_stop_ms)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: VideoChunkProto) {
        // ReverseProtoWriter fills its output back to front. Writing unknownFields first and the
        // tags in descending order therefore yields the same byte layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.gesture_stop_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4,
            value.gesture_stop_ms)
        if (value.gesture_start_ms != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3,
            value.gesture_start_ms)
        if (value.gesture_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.gesture_name)
        if (value.filename != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.filename)
      }

      // Locals start at the defaults, so a tag missing from the input leaves its default, and a
      // repeated tag keeps the last value read. Unrecognized tags go through readUnknownField and
      // are collected by forEachTag into unknownFields.
      override fun decode(reader: ProtoReader): VideoChunkProto {
        var filename: String = ""
        var gesture_name: String = ""
        var gestureStartMs: Long = 0L
        var gesture_stop_ms: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> filename = ProtoAdapter.STRING.decode(reader)
            2 -> gesture_name = ProtoAdapter.STRING.decode(reader)
            3 -> gestureStartMs = ProtoAdapter.INT64.decode(reader)
            4 -> gesture_stop_ms = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VideoChunkProto(
          filename = filename,
          gesture_name = gesture_name,
          gesture_start_ms = gestureStartMs,
          gesture_stop_ms = gesture_stop_ms,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. filename and the gesture values pass through
      // unchanged.
      override fun redact(`value`: VideoChunkProto): VideoChunkProto = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
