/*
 * Holds one scroll record, made of two optional nested motion-event messages and two float
 * distances, and converts it to and from the proto3 wire format through the ADAPTER in its
 * companion object. The constructor, copy and decode build instances, while encodedSize, both
 * encode methods and redact read their fields back. Fields at their default value (a null event or
 * a 0.0f distance) are left off the wire. Bytes under tags the adapter does not recognise are kept
 * in unknownFields and written back out when the record is encoded.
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

/**
 * Immutable value in which each property maps to one wire tag; OMIT_IDENTITY means a property left
 * at its default is not written.
 */
class OnScrollProto(
  @field:WireField(
    tag = 1,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  ) public val event1: MotionEventProto? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  ) public val event2: MotionEventProto? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  ) public val distanceX: Float = 0.0f,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  ) public val distanceY: Float = 0.0f,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<OnScrollProto, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so Kotlin callers create new values with the constructor or copy instead of a
   * builder.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OnScrollProto) return false
    // Unknown fields count toward equality, so two records that differ only in unrecognised bytes
    // are not equal.
    if (unknownFields != other.unknownFields) return false
    if (event1 != other.event1) return false
    if (event2 != other.event2) return false
    if (distanceX != other.distanceX) return false
    if (distanceY != other.distanceY) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result and 0 means it has not been computed yet, so a record whose
    // hash really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next field, so the order of fields changes
      // the hash; a null event adds 0.
      result = result * 37 + (event1?.hashCode() ?: 0)
      result = result * 37 + (event2?.hashCode() ?: 0)
      result = result * 37 + distanceX.hashCode()
      result = result * 37 + distanceY.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null events are left out of the text, but both distances always appear, even when they are
    // 0.0.
    if (event1 != null) result += """event1=$event1"""
    if (event2 != null) result += """event2=$event2"""
    result += """distanceX=$distanceX"""
    result += """distanceY=$distanceY"""
    return result.joinToString(prefix = "OnScrollProto{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this record's value; passing ByteString.EMPTY drops the unknown
   * fields.
   */
  public fun copy(
    event1: MotionEventProto? = this.event1,
    event2: MotionEventProto? = this.event2,
    distanceX: Float = this.distanceX,
    distanceY: Float = this.distanceY,
    unknownFields: ByteString = this.unknownFields
  ): OnScrollProto = OnScrollProto(event1, event2, distanceX, distanceY, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OnScrollProto> = object : ProtoAdapter<OnScrollProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      OnScrollProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.OnScrollProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      public override fun encodedSize(value: OnScrollProto): Int {
        // The total starts from the unknown bytes because encode writes them as well.
        var size = value.unknownFields.size
        if (value.event1 != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(1, value.event1)
        if (value.event2 != null) size += MotionEventProto.ADAPTER.encodedSizeWithTag(2, value.event2)
        // Float.equals treats -0.0f as different from 0.0f, so a negative zero is sized and
        // written while 0.0f is skipped. Each float that is written costs a one-byte key plus four
        // fixed bytes, 5 bytes in all.
        if (!value.distanceX.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.distanceX)
        if (!value.distanceY.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.distanceY)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: OnScrollProto): Unit {
        // Fields are written in tag order and the unknown bytes come last, so those bytes follow
        // the known fields on the wire.
        if (value.event1 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event1)
        if (value.event2 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 2, value.event2)
        if (!value.distanceX.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.distanceX)
        if (!value.distanceY.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.distanceY)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: OnScrollProto): Unit {
        // The reverse writer prepends what it is given, so these steps run opposite to the forward
        // encode and produce the same byte sequence.
        writer.writeBytes(value.unknownFields)
        if (!value.distanceY.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.distanceY)
        if (!value.distanceX.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.distanceX)
        if (value.event2 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 2, value.event2)
        if (value.event1 != null) MotionEventProto.ADAPTER.encodeWithTag(writer, 1, value.event1)
      }

      public override fun decode(reader: ProtoReader): OnScrollProto {
        var event1: MotionEventProto? = null
        var event2: MotionEventProto? = null
        var distanceX: Float = 0.0f
        var distanceY: Float = 0.0f
        // forEachTag calls the block once per field it reads and returns the bytes of every field
        // passed to readUnknownField. A tag seen twice keeps only its last value, and tags that
        // never appear leave the defaults above.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> event1 = MotionEventProto.ADAPTER.decode(reader)
            2 -> event2 = MotionEventProto.ADAPTER.decode(reader)
            3 -> distanceX = ProtoAdapter.FLOAT.decode(reader)
            4 -> distanceY = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return OnScrollProto(
          event1 = event1,
          event2 = event2,
          distanceX = distanceX,
          distanceY = distanceY,
          unknownFields = unknownFields
        )
      }

      // Nested events are redacted through their own adapter and unknown fields are dropped, while
      // both distances are kept unchanged.
      public override fun redact(value: OnScrollProto): OnScrollProto = value.copy(
        event1 = value.event1?.let(MotionEventProto.ADAPTER::redact),
        event2 = value.event2?.let(MotionEventProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
