/*
 * Holds one raw input event as a proto3 message of five scalar fields and moves it to and from
 * wire bytes through the companion ADAPTER. Encoding skips every field equal to its default, and
 * decoding starts from those same defaults, so a value survives a round trip unchanged. Bytes
 * under tags the adapter does not know are kept in unknownFields and written back after the known
 * fields. Only redact drops them. Instances are immutable, and copy makes changed versions.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each WireField annotation binds a property to its tag and scalar adapter, and declaredName
 * records the schema name value for the property value_.
 */
class RawInputEventProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "timestampUs",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val timestamp_us: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val device: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val type: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val code: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val value_: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RawInputEventProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers, so changed messages are built with copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * An event decoded with an extra unknown tag is not equal to the same five values built
   * directly, because their unknownFields differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RawInputEventProto) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp_us != other.timestamp_us) return false
    if (device != other.device) return false
    if (type != other.type) return false
    if (code != other.code) return false
    if (value_ != other.value_) return false
    return true
  }

  /**
   * The hash is cached in the base class field, with 0 meaning not yet computed, so a message
   * whose hash really comes out 0 is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp_us.hashCode()
      result = result * 37 + device.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + code.hashCode()
      result = result * 37 + value_.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp_us=$timestamp_us"""
    result += """device=${sanitize(device)}"""
    result += """type=$type"""
    result += """code=$code"""
    result += """value_=$value_"""
    return result.joinToString(prefix = "RawInputEventProto{", separator = ", ", postfix = "}")
  }

  fun copy(
    timestamp_us: Long = this.timestamp_us,
    device: String = this.device,
    type: Int = this.type,
    code: Int = this.code,
    value_: Long = this.value_,
    unknownFields: ByteString = this.unknownFields,
  ): RawInputEventProto = RawInputEventProto(timestamp_us, device, type, code, value_, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    // A single codec, shared by Message and all callers, reads and writes this type as
    // length-delimited bytes under proto3 rules. It has no identity value and names state.proto as
    // its schema source.
    @JvmField
    val ADAPTER: ProtoAdapter<RawInputEventProto> = object : ProtoAdapter<RawInputEventProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      RawInputEventProto::class, 
      "type.googleapis.com/com.google.recorder.proto.RawInputEventProto", 
      Syntax.PROTO_3, 
      null, 
      "state.proto"
    ) {
      override fun encodedSize(value: RawInputEventProto): Int {
        var size = value.unknownFields.size
        // For example, a timestamp_us of 1000000 needs a 3-byte varint plus 1 tag byte, adding 4.
        // A zero timestamp adds nothing, because encode skips it as well, so both methods must
        // test the same conditions.
        if (value.timestamp_us != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp_us)
        if (value.device != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.device)
        if (value.type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.type)
        if (value.code != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.code)
        if (value.value_ != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.value_)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RawInputEventProto) {
        if (value.timestamp_us != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp_us)
        if (value.device != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device)
        if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type)
        if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.code)
        if (value.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.value_)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknownFields go first and the tags
      // run from 5 down to 1. The finished bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: RawInputEventProto) {
        writer.writeBytes(value.unknownFields)
        if (value.value_ != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.value_)
        if (value.code != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.code)
        if (value.type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type)
        if (value.device != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.device)
        if (value.timestamp_us != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp_us)
      }

      override fun decode(reader: ProtoReader): RawInputEventProto {
        var timestamp_us: Long = 0L
        var device: String = ""
        var type: Int = 0
        var code: Int = 0
        var value_: Long = 0L
        // forEachTag reads until the message ends and returns the bytes collected by
        // readUnknownField. A tag that repeats keeps its last value, and an absent tag leaves its
        // default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp_us = ProtoAdapter.INT64.decode(reader)
            2 -> device = ProtoAdapter.STRING.decode(reader)
            3 -> type = ProtoAdapter.INT32.decode(reader)
            4 -> code = ProtoAdapter.INT32.decode(reader)
            5 -> value_ = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RawInputEventProto(
          timestamp_us = timestamp_us,
          device = device,
          type = type,
          code = code,
          value_ = value_,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are stripped, and all five known fields are kept as they are.
      override fun redact(value: RawInputEventProto): RawInputEventProto = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
