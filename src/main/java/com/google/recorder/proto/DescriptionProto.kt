/*
 * Wraps a single text value, stored at field tag 5, with the adapter that encodes it to proto3
 * bytes and decodes it back. An empty string is the default and is never written, so decoding
 * bytes that lack tag 5 gives "". Fields not recognised on decode are kept in unknownFields and
 * written back on encode. The equality, hash and copy methods all use the description together
 * with those unknown bytes.
 */
package com.google.recorder.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class DescriptionProto(
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val description: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DescriptionProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown bytes are compared first, so equal descriptions with different retained fields still
   * count as unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DescriptionProto) return false
    if (unknownFields != other.unknownFields) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the inherited hashCode field; 0 means not yet computed, so a true hash of 0 is
    // recomputed each time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + description.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The description is always printed, even when empty, giving DescriptionProto{description=}
    // for a default instance.
    result += """description=${sanitize(description)}"""
    return result.joinToString(prefix = "DescriptionProto{", separator = ", ", postfix = "}")
  }

  fun copy(description: String = this.description, unknownFields: ByteString =
      this.unknownFields): DescriptionProto = DescriptionProto(description, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<DescriptionProto> = object : ProtoAdapter<DescriptionProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      DescriptionProto::class, 
      "type.googleapis.com/com.google.recorder.proto.DescriptionProto", 
      PROTO_3, 
      null, 
      "state.proto"
    ) {
      override fun encodedSize(`value`: DescriptionProto): Int {
        var size = value.unknownFields.size
        // Skipping "" here must match both encode methods, or the computed size would differ from
        // the bytes actually written.
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DescriptionProto) {
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.description)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DescriptionProto) {
        // Unknown bytes go first because the reverse writer prepends, which places them after
        // field 5 in the final output, as the forward encode does.
        writer.writeBytes(value.unknownFields)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.description)
      }

      override fun decode(reader: ProtoReader): DescriptionProto {
        var description: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 5 appears more than once, each decode overwrites the last, so the final
            // occurrence wins.
            5 -> description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DescriptionProto(
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; the description text is returned unchanged.
      override fun redact(`value`: DescriptionProto): DescriptionProto = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
