/*
 * Holds four integer rectangle edges as a proto3 message and converts it to and from wire bytes
 * through the companion ADAPTER. An edge equal to 0 is never written, and every edge decodes to 0
 * when absent, so an omitted edge and a zero edge cannot be told apart. Unknown tags survive
 * decoding in unknownFields, which equals and hashCode include and redact clears.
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
import okio.ByteString

class RectProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val left: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val top: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val right: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val bottom: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RectProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin, so edges are changed through copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Edges are compared as stored, with no check that left ≤ right or top ≤ bottom. Differing
   * unknownFields alone make two rects unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RectProto) return false
    if (unknownFields != other.unknownFields) return false
    if (left != other.left) return false
    if (top != other.top) return false
    if (right != other.right) return false
    if (bottom != other.bottom) return false
    return true
  }

  /**
   * The hash is cached in the base class with 0 as the not-computed marker, so a rect whose
   * combined hash is 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + left.hashCode()
      result = result * 37 + top.hashCode()
      result = result * 37 + right.hashCode()
      result = result * 37 + bottom.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Unknown fields are left out of the text, so two unequal rects can print the same.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """left=$left"""
    result += """top=$top"""
    result += """right=$right"""
    result += """bottom=$bottom"""
    return result.joinToString(prefix = "RectProto{", separator = ", ", postfix = "}")
  }

  /**
   * Any omitted argument keeps this rect's value, including its unknownFields.
   */
  fun copy(
    left: Int = this.left,
    top: Int = this.top,
    right: Int = this.right,
    bottom: Int = this.bottom,
    unknownFields: ByteString = this.unknownFields,
  ): RectProto = RectProto(left, top, right, bottom, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // A companion codec, shared with Message, uses proto3 rules and names state.proto as its
    // schema source.
    @JvmField
    val ADAPTER: ProtoAdapter<RectProto> = object : ProtoAdapter<RectProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      RectProto::class, 
      "type.googleapis.com/com.google.recorder.proto.RectProto", 
      Syntax.PROTO_3, 
      null, 
      "state.proto"
    ) {
      override fun encodedSize(value: RectProto): Int {
        var size = value.unknownFields.size
        // Each INT32 is a varint. A left of 5 adds 1 tag byte plus 1 value byte, for 2. A negative
        // left such as -1 is sign-extended to 10 bytes and adds 11.
        if (value.left != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.left)
        if (value.top != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.top)
        if (value.right != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.right)
        if (value.bottom != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.bottom)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RectProto) {
        if (value.left != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.left)
        if (value.top != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.top)
        if (value.right != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.right)
        if (value.bottom != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bottom)
        writer.writeBytes(value.unknownFields)
      }

      // Writes back to front: unknownFields go first, then the tags from 4 down to 1, which yields
      // the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: RectProto) {
        writer.writeBytes(value.unknownFields)
        if (value.bottom != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bottom)
        if (value.right != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.right)
        if (value.top != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.top)
        if (value.left != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.left)
      }

      override fun decode(reader: ProtoReader): RectProto {
        var left: Int = 0
        var top: Int = 0
        var right: Int = 0
        var bottom: Int = 0
        // Tags 1 to 4 overwrite their local, so a repeated tag keeps its last value. Any other tag
        // is copied into the bytes that forEachTag returns as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> left = ProtoAdapter.INT32.decode(reader)
            2 -> top = ProtoAdapter.INT32.decode(reader)
            3 -> right = ProtoAdapter.INT32.decode(reader)
            4 -> bottom = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RectProto(
          left = left,
          top = top,
          right = right,
          bottom = bottom,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields, and the four edges are kept.
      override fun redact(value: RectProto): RectProto = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
