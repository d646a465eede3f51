/*
 * Defines an immutable protobuf message holding a display id, state, rotation and an optional
 * RectProto, together with the Wire ProtoAdapter that sizes, writes, reads and redacts it. Both
 * encoders and encodedSize skip any field equal to its proto3 default (0 or null). Decode starts
 * from those same defaults, so a skipped field reads back unchanged. Tags the decoder does not
 * recognise are kept in unknownFields and written out again on encode, so they survive a round
 * trip. equals and the cached hashCode both include unknownFields.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Each constructor default matches the starting value in decode, so a field missing from the input
 * bytes ends up with this default.
 */
class DisplayNodeProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayId",
    schemaIndex = 0,
  )
  public val display_id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val state: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val rotation: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.google.recorder.proto.RectProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val rect: RectProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisplayNodeProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisplayNodeProto) return false
    // Unknown fields take part in equality, so a message that carries extra unrecognised tags is
    // not equal to one without them.
    if (unknownFields != other.unknownFields) return false
    if (display_id != other.display_id) return false
    if (state != other.state) return false
    if (rotation != other.rotation) return false
    if (rect != other.rect) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode field inherited from Message uses 0 to mean "not computed yet". A value whose
    // real hash is 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + display_id.hashCode()
      result = result * 37 + state.hashCode()
      result = result * 37 + rotation.hashCode()
      // A null rect contributes 0 to the hash.
      result = result * 37 + (rect?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """display_id=$display_id"""
    result += """state=$state"""
    result += """rotation=$rotation"""
    // A null rect is left out of the text, while the three ints are always printed, even when they
    // are 0.
    if (rect != null) result += """rect=$rect"""
    return result.joinToString(prefix = "DisplayNodeProto{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown fields carry over into the copy unless a new unknownFields value is passed.
   */
  public fun copy(
    display_id: Int = this.display_id,
    state: Int = this.state,
    rotation: Int = this.rotation,
    rect: RectProto? = this.rect,
    unknownFields: ByteString = this.unknownFields,
  ): DisplayNodeProto = DisplayNodeProto(display_id, state, rotation, rect, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DisplayNodeProto> = object : ProtoAdapter<DisplayNodeProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisplayNodeProto::class, 
      "type.googleapis.com/com.google.recorder.proto.DisplayNodeProto", 
      Syntax.PROTO_3, 
      null, 
      "state.proto"
    ) {
      override fun encodedSize(value: DisplayNodeProto): Int {
        var size = value.unknownFields.size
        // Only non-default fields are counted, to match encode. For example, display_id=0 and
        // state=2 counts just tag 2: one key byte plus one varint byte, giving 2 bytes.
        if (value.display_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.display_id)
        if (value.state != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.state)
        if (value.rotation != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.rotation)
        if (value.rect != null) size += RectProto.ADAPTER.encodedSizeWithTag(4, value.rect)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DisplayNodeProto) {
        if (value.display_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.display_id)
        if (value.state != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.state)
        if (value.rotation != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rotation)
        if (value.rect != null) RectProto.ADAPTER.encodeWithTag(writer, 4, value.rect)
        // Unknown fields are appended after the known fields, in ascending tag order.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: DisplayNodeProto) {
        // ReverseProtoWriter builds its output from the end backwards. Writing in reverse order
        // here produces the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.rect != null) RectProto.ADAPTER.encodeWithTag(writer, 4, value.rect)
        if (value.rotation != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rotation)
        if (value.state != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.state)
        if (value.display_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.display_id)
      }

      override fun decode(reader: ProtoReader): DisplayNodeProto {
        var display_id: Int = 0
        var state: Int = 0
        var rotation: Int = 0
        var rect: RectProto? = null
        // forEachTag gathers the bytes of every unrecognised tag into the returned ByteString. A
        // repeated tag, including 4, replaces the earlier value rather than merging with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> display_id = ProtoAdapter.INT32.decode(reader)
            2 -> state = ProtoAdapter.INT32.decode(reader)
            3 -> rotation = ProtoAdapter.INT32.decode(reader)
            4 -> rect = RectProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisplayNodeProto(
          display_id = display_id,
          state = state,
          rotation = rotation,
          rect = rect,
          unknownFields = unknownFields
        )
      }

      // The rect is redacted through its own adapter and unknown fields are dropped, while the
      // three ints are kept unchanged.
      override fun redact(value: DisplayNodeProto): DisplayNodeProto = value.copy(
        rect = value.rect?.let(RectProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
