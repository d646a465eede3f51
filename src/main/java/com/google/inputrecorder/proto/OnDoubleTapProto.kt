/*
 * Wraps one optional MotionEventProto for a double-tap callback and moves it between object form
 * and protobuf bytes. All serialization goes through the companion ADAPTER. Its encode methods and
 * encodedSize must agree on field 1 plus the trailing unknown bytes, and decode keeps unknown tags
 * so a re-encode preserves them. Its redact method returns a copy without those bytes and with a
 * redacted event.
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
 * With OMIT_IDENTITY, a null event is left out of the encoding entirely.
 */
class OnDoubleTapProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val event: MotionEventProto? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OnDoubleTapProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This is hidden from Kotlin callers and always throws; use copy to derive modified instances.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnDoubleTapProto) return false
    // Unknown fields are part of equality, so two messages with the same event but different
    // retained bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  override fun hashCode(): Int {
    // The value is cached in super.hashCode and computed only while the cache holds 0. For
    // example, an unknownFields hash of 3 and a null event give 3 * 37 + 0 = 111.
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
    // A null event prints as OnDoubleTapProto{}.
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "OnDoubleTapProto{", separator = ", ", postfix = "}")
  }

  fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString = this.unknownFields):
      OnDoubleTapProto = OnDoubleTapProto(event, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OnDoubleTapProto> = object : ProtoAdapter<OnDoubleTapProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnDoubleTapProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnDoubleTapProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      override fun encodedSize(value: OnDoubleTapProto): Int {
        // The size starts from the retained unknown bytes. Field 1 adds its tag, its length and
        // the nested size only when event is present.
        var size = value.unknownFields.size
        if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      override fun encode(writer: ProtoWriter, value: OnDoubleTapProto) {
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: OnDoubleTapProto) {
        // The reverse writer emits bytes back to front, so this order is the mirror of the forward
        // encode and gives the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      override fun decode(reader: ProtoReader): OnDoubleTapProto {
        var event: MotionEventProto? = null
        // Any tag other than 1 is preserved rather than rejected. The collected bytes become
        // unknownFields on the new instance.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = MotionEventProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnDoubleTapProto(
          event = event,
          unknownFields = unknownFields
        )
      }

      // The redacted copy never carries unknown bytes, and the nested event is passed through
      // MotionEventProto's redact.
      override fun redact(value: OnDoubleTapProto): OnDoubleTapProto = value.copy(
        event = value.event?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
