/*
 * Carries one optional MotionEventProto for a down event and serializes it as a protobuf message
 * with a single field, tag 1. The companion ADAPTER performs size calculation, encoding in both
 * writer directions, decoding and redaction. Unknown tags seen while decoding are kept and written
 * back out after field 1. Instances are immutable and change only through copy.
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
 * A null event is treated as the identity value and is not written.
 */
class OnDownProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val event: MotionEventProto? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OnDownProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This always throws an AssertionError; construct instances directly or with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnDownProto) return false
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 marks the cache in super.hashCode as empty. For example, an unknownFields hash of 4 and an
    // event hash of 9 give 4 * 37 + 9 = 157, which is stored.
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
    // An absent event gives OnDownProto{}.
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "OnDownProto{", separator = ", ", postfix = "}")
  }

  fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString = this.unknownFields):
      OnDownProto = OnDownProto(event, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OnDownProto> = object : ProtoAdapter<OnDownProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnDownProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnDownProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      override fun encodedSize(value: OnDownProto): Int {
        // This has to equal the length encode produces, because it supplies the length prefix when
        // the message is nested.
        var size = value.unknownFields.size
        if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      override fun encode(writer: ProtoWriter, value: OnDownProto) {
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: OnDownProto) {
        // Unknown bytes go first because the reverse writer prepends, which leaves them after
        // field 1 in the final output.
        writer.writeBytes(value.unknownFields)
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      override fun decode(reader: ProtoReader): OnDownProto {
        var event: MotionEventProto? = null
        // Each tag is handled once as it is read. A second tag 1 overwrites event, and every other
        // tag is stored in the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = MotionEventProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnDownProto(
          event = event,
          unknownFields = unknownFields
        )
      }

      // This removes retained unknown bytes and redacts the nested event, leaving a null event as
      // null.
      override fun redact(value: OnDownProto): OnDownProto = value.copy(
        event = value.event?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
