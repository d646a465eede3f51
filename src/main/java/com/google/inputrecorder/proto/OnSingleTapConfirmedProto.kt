/*
 * Models a single tap-up as an immutable proto3 message holding one optional motion event and any
 * unrecognised bytes read with it. The companion ADAPTER does all wire work. decode keeps tag 1 as
 * the event and gathers every other tag into unknownFields. The encoders write those bytes back,
 * so they survive a round trip, and equals, hashCode and copy count them as part of the value.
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

public class OnSingleTapConfirmedProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val event: MotionEventProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<OnSingleTapConfirmedProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. The override is hidden from Kotlin, so callers build instances with the
   * constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnSingleTapConfirmedProto) return false
    // Unknown bytes take part in equality, so two messages with the same event but different
    // unrecognised fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // A cached value of zero counts as an empty cache, so a hash that really works out to zero is
    // recomputed on every call. With a null event, event.hashCode() is 0, so the result is the
    // unknownFields hash times 37.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + event.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null event adds no entry, so an empty message prints as OnSingleTapConfirmedProto{}.
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "OnSingleTapConfirmedProto{", separator = ", ", postfix =
        "}")
  }

  public fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString =
      this.unknownFields): OnSingleTapConfirmedProto = OnSingleTapConfirmedProto(event,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnSingleTapConfirmedProto> = object :
        ProtoAdapter<OnSingleTapConfirmedProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnSingleTapConfirmedProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnSingleTapConfirmedProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      public override fun encodedSize(`value`: OnSingleTapConfirmedProto): Int {
        var size = value.unknownFields.size
        // Must agree with what encode writes. A null event adds no bytes, leaving only the unknown
        // ones.
        if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: OnSingleTapConfirmedProto) {
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: OnSingleTapConfirmedProto) {
        // The reverse writer fills from the end, so writing unknownFields first places them after
        // the event in the output. This matches the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      public override fun decode(reader: ProtoReader): OnSingleTapConfirmedProto {
        var event: MotionEventProto? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last event in the input wins.
            1 -> event = MotionEventProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnSingleTapConfirmedProto(
          event = event,
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: OnSingleTapConfirmedProto): OnSingleTapConfirmedProto =
          value.copy(
        event = value.event?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
