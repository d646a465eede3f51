/*
 * Represents a single tap-up as an immutable proto3 message with one optional motion event, plus
 * whatever unrecognised fields came with it. Decoding through ADAPTER keeps tag 1 as the event and
 * stores all other tags as raw unknownFields bytes. Both encoders emit those bytes again, and
 * equality and hashing compare them alongside the event.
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
import okio.ByteString

public class OnSingleTapUpProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val event: MotionEventProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<OnSingleTapUpProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws an AssertionError. It is hidden from Kotlin code, where instances come from the
   * constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnSingleTapUpProto) return false
    // Because unrecognised bytes are compared, messages that differ only in unknown fields are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means nothing is cached yet, so a result that is genuinely zero gets recomputed each
    // call. For example, a null event contributes 0, making the result the unknownFields hash
    // multiplied by 37.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + event.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "OnSingleTapUpProto{", separator = ", ", postfix = "}")
  }

  public fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString =
      this.unknownFields): OnSingleTapUpProto = OnSingleTapUpProto(event, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnSingleTapUpProto> = object : ProtoAdapter<OnSingleTapUpProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnSingleTapUpProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnSingleTapUpProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      public override fun encodedSize(`value`: OnSingleTapUpProto): Int {
        var size = value.unknownFields.size
        // This size must match the bytes encode produces. An absent event contributes nothing
        // beyond the unknown bytes.
        if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: OnSingleTapUpProto) {
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: OnSingleTapUpProto) {
        // The reverse writer prepends, so emitting unknownFields before the event yields the same
        // byte order as the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      public override fun decode(reader: ProtoReader): OnSingleTapUpProto {
        var event: MotionEventProto? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each later tag 1 replaces the previous value, so only the last event read is kept.
            1 -> event = MotionEventProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnSingleTapUpProto(
          event = event,
          unknownFields = unknownFields
        )
      }

      // Drops all unknown bytes and redacts the nested event through its own adapter. A null event
      // stays null.
      public override fun redact(`value`: OnSingleTapUpProto): OnSingleTapUpProto = value.copy(
        event = value.event?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
