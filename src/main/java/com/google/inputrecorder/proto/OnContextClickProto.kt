/*
 * Models a context-click gesture as a proto3 message that holds one optional motion event, with
 * unrecognized fields kept as raw bytes. ADAPTER sizes, encodes in both directions, decodes and
 * redacts it. Equality and hashing include the unknown bytes, and newBuilder always throws, so
 * copy is the way to derive a changed message.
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

class OnContextClickProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val event: MotionEventProto? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OnContextClickProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equal only if both the event and the unrecognized bytes match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnContextClickProto) return false
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  /**
   * The hash is computed once and stored in the base class field, where 0 means not yet computed;
   * an absent event adds 0 after the unknown fields' hash times 37.
   */
  override fun hashCode(): Int {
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
    // An absent event leaves just OnContextClickProto{}.
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "OnContextClickProto{", separator = ", ", postfix = "}")
  }

  fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString = this.unknownFields):
      OnContextClickProto = OnContextClickProto(event, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OnContextClickProto> = object : ProtoAdapter<OnContextClickProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnContextClickProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnContextClickProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      override fun encodedSize(value: OnContextClickProto): Int {
        var size = value.unknownFields.size
        // A null event adds no bytes, so a message with no event and no unknown fields encodes to
        // zero bytes.
        if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      override fun encode(writer: ProtoWriter, value: OnContextClickProto) {
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      // The unknown bytes go first because the reverse writer prepends, so they end up after field
      // 1, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: OnContextClickProto) {
        writer.writeBytes(value.unknownFields)
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      override fun decode(reader: ProtoReader): OnContextClickProto {
        var event: MotionEventProto? = null
        // If tag 1 appears more than once, the last decoded event is kept; any other tag is
        // collected into unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = MotionEventProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnContextClickProto(
          event = event,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested event through its own adapter and drops unknown fields.
      override fun redact(value: OnContextClickProto): OnContextClickProto = value.copy(
        event = value.event?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
