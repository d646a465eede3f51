/*
 * Holds one show-press record, a single optional nested motion event, and converts it to and from
 * the proto3 wire format through the ADAPTER in its companion object. A null event is left off the
 * wire, and fields under any other tag are kept in unknownFields so that encoding writes them back
 * out. The constructor, copy and decode build instances, and encodedSize, encode and redact read
 * them back.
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

class OnShowPressProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  ) public val event: MotionEventProto? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OnShowPressProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; create new values with the constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnShowPressProto) return false
    // Unrecognised bytes take part in equality along with the event.
    if (unknownFields != other.unknownFields) return false
    if (event != other.event) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 counts as not yet computed, so a hash that really is 0 is worked out
    // again on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (event?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // With a null event the text is just the empty braces, OnShowPressProto{}.
    if (event != null) result += """event=$event"""
    return result.joinToString(prefix = "OnShowPressProto{", separator = ", ", postfix = "}")
  }

  public fun copy(event: MotionEventProto? = this.event, unknownFields: ByteString =
      this.unknownFields): OnShowPressProto = OnShowPressProto(event, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnShowPressProto> = object : ProtoAdapter<OnShowPressProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnShowPressProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnShowPressProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      public override fun encodedSize(value: OnShowPressProto): Int {
        var size = value.unknownFields.size
        // The size is the unknown bytes plus the tagged event, and the event counts only when it
        // is present, so a default instance sizes to 0.
        if (value.event != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: OnShowPressProto): Unit {
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: OnShowPressProto): Unit {
        // The writer prepends, so the unknown bytes go in first here and end up after the event in
        // the output.
        writer.writeBytes(value.unknownFields)
        if (value.event != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event)
      }

      public override fun decode(reader: ProtoReader): OnShowPressProto {
        var event: MotionEventProto? = null
        // If tag 1 appears more than once, only the last decoded event is kept; any other tag goes
        // into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event = MotionEventProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnShowPressProto(
          event = event,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested event with its own adapter and drops unknown fields; a null event stays
      // null.
      public override fun redact(value: OnShowPressProto): OnShowPressProto = value.copy(
        event = value.event?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
