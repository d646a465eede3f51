/*
 * Models one recorded input event as a proto3 message for the Wire runtime: a timestamp plus at
 * most one of a motion event or a gesture, with unrecognized fields kept as raw bytes. ADAPTER
 * does all conversion to and from the wire format, while equality, hashing and toString cover the
 * same fields it encodes. Decoding fills locals tag by tag and builds the message once at the end,
 * so the oneof check in init runs on the final values.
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
import com.squareup.wire.`internal`.countNonNull
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Instances are immutable; since newBuilder always throws, copy is the way to derive a changed
 * message.
 */
class InputEventProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val timestamp: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.google.inputrecorder.proto.MotionEventProto#ADAPTER",
    oneofName = "event",
    schemaIndex = 1,
  )
  val motionEvent: MotionEventProto? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.google.inputrecorder.proto.GestureProto#ADAPTER",
    oneofName = "event",
    schemaIndex = 2,
  )
  val gesture: GestureProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InputEventProto, Nothing>(ADAPTER, unknownFields) {
  /**
   * Enforces the oneof: passing both motionEvent and gesture throws IllegalArgumentException, and
   * decode hits the same check when its input carries both tags 2 and 3.
   */
  init {
    require(countNonNull(motionEvent, gesture) <= 1) {
      "At most one of motionEvent, gesture may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared too, so two messages with equal known fields but different
   * unrecognized bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InputEventProto) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (motionEvent != other.motionEvent) return false
    if (gesture != other.gesture) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class's hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are combined in tag order with the multiplier 37, and an absent oneof member adds
      // 0.
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + (motionEvent?.hashCode() ?: 0)
      result = result * 37 + (gesture?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // timestamp is always listed, even at 0, while absent oneof members are left out, e.g.
    // InputEventProto{timestamp=5, gesture=...}.
    result += """timestamp=$timestamp"""
    if (motionEvent != null) result += """motionEvent=$motionEvent"""
    if (gesture != null) result += """gesture=$gesture"""
    return result.joinToString(prefix = "InputEventProto{", separator = ", ", postfix = "}")
  }

  fun copy(
    timestamp: Long = this.timestamp,
    motionEvent: MotionEventProto? = this.motionEvent,
    gesture: GestureProto? = this.gesture,
    unknownFields: ByteString = this.unknownFields,
  ): InputEventProto = InputEventProto(timestamp, motionEvent, gesture, unknownFields)

  companion object {
    // The single adapter that Message uses for encoding and decoding, identified by its type URL
    // and the input.proto source file.
    @JvmField
    val ADAPTER: ProtoAdapter<InputEventProto> = object : ProtoAdapter<InputEventProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      InputEventProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.InputEventProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      override fun encodedSize(value: InputEventProto): Int {
        var size = value.unknownFields.size
        // Proto3 leaves a timestamp of 0 off the wire, so it adds no size; the nested adapters'
        // encodedSizeWithTag counts 0 for a null member.
        if (value.timestamp != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp)
        size += MotionEventProto.ADAPTER.encodedSizeWithTag(2, value.motionEvent)
        size += GestureProto.ADAPTER.encodedSizeWithTag(3, value.gesture)
        return size
      }

      // Writes fields in tag order and then the preserved unknown bytes, matching what encodedSize
      // counted.
      override fun encode(writer: ProtoWriter, value: InputEventProto) {
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp)
        MotionEventProto.ADAPTER.encodeWithTag(writer, 2, value.motionEvent)
        GestureProto.ADAPTER.encodeWithTag(writer, 3, value.gesture)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so the steps run in reverse order here to give the
      // same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: InputEventProto) {
        writer.writeBytes(value.unknownFields)
        GestureProto.ADAPTER.encodeWithTag(writer, 3, value.gesture)
        MotionEventProto.ADAPTER.encodeWithTag(writer, 2, value.motionEvent)
        if (value.timestamp != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp)
      }

      override fun decode(reader: ProtoReader): InputEventProto {
        // Locals start at the proto3 defaults, so a field missing from the input stays 0 or null.
        var timestamp: Long = 0L
        var motionEvent: MotionEventProto? = null
        var gesture: GestureProto? = null
        // forEachTag collects every tag passed to readUnknownField into the returned bytes for
        // later re-encoding; a repeated known tag overwrites its local, so the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = ProtoAdapter.INT64.decode(reader)
            2 -> motionEvent = MotionEventProto.ADAPTER.decode(reader)
            3 -> gesture = GestureProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return InputEventProto(
          timestamp = timestamp,
          motionEvent = motionEvent,
          gesture = gesture,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested messages through their own adapters and drops unknown fields, leaving
      // timestamp unchanged.
      override fun redact(`value`: InputEventProto): InputEventProto = value.copy(
        motionEvent = value.motionEvent?.let(MotionEventProto.ADAPTER::redact),
        gesture = value.gesture?.let(GestureProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
