/*
 * Holds one optional MotionEventProto for a double-tap event and converts it to and from protobuf
 * wire bytes. The companion ADAPTER is the only codec. Its encodedSize and encode methods write
 * field 1 followed by any retained unknown bytes. Its decode method rebuilds an instance and keeps
 * unrecognised tags, and redact clears those bytes and redacts the nested event. Instances are
 * immutable, so copy is how a changed version is made.
 */
package com.google.inputrecorder.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * With OMIT_IDENTITY, a null event writes nothing, so an instance built with no arguments encodes
 * to its unknown bytes alone.
 */
class OnDoubleTapEventProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val event: MotionEventProto? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OnDoubleTapEventProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws, because the class has no builder; build instances with the constructor or
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnDoubleTapEventProto) return false
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning "not computed yet". For example, an
    // unknownFields hash of 5 and an event hash of 2 give 5 * 37 + 2 = 187, which is stored for
    // later calls. A result that really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // When event is null, nothing is added, so the output is OnDoubleTapEventProto{}.
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "OnDoubleTapEventProto{", separator = ", ", postfix = "}")
  }

  fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString = this.unknownFields):
      OnDoubleTapEventProto = OnDoubleTapEventProto(event, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OnDoubleTapEventProto> = object : ProtoAdapter<OnDoubleTapEventProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnDoubleTapEventProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnDoubleTapEventProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      override fun encodedSize(value: OnDoubleTapEventProto): Int {
        // This must match the bytes encode writes, because the length prefix for this message is
        // taken from this value.
        var size = value.unknownFields.size
        if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      override fun encode(writer: ProtoWriter, value: OnDoubleTapEventProto) {
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: OnDoubleTapEventProto) {
        // The reverse writer fills its buffer from the end backwards. Writing the unknown bytes
        // first here places them after field 1, the same layout the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      override fun decode(reader: ProtoReader): OnDoubleTapEventProto {
        var event: MotionEventProto? = null
        // forEachTag reads until the message ends and returns the bytes collected by
        // readUnknownField. If tag 1 appears more than once, the later event replaces the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = MotionEventProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnDoubleTapEventProto(
          event = event,
          unknownFields = unknownFields
        )
      }

      // Unknown bytes are dropped and the nested event is redacted through its own adapter; a null
      // event stays null.
      override fun redact(value: OnDoubleTapEventProto): OnDoubleTapEventProto = value.copy(
        event = value.event?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
