/*
 * Holds one immutable snapshot made of repeated display nodes, repeated window nodes and a
 * timestamp, together with the adapter that turns it into proto3 bytes and back. The constructor
 * copies both lists. ADAPTER sizes, encodes, decodes and redacts instances. Fields that decode
 * does not recognise are kept in unknownFields and written back on encode, so a decode then encode
 * round trip keeps them. equals, hashCode and toString all read the same stored fields.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class AccessibilityTreeProto(
  displays: List<DisplayNodeProto> = emptyList(),
  windows: List<WindowNodeProto> = emptyList(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val eventNanoTime: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<AccessibilityTreeProto, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.google.recorder.proto.DisplayNodeProto#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * immutableCopyOf stores a read-only copy, so later changes to the list the caller passed in do
   * not reach this message.
   */
  val displays: List<DisplayNodeProto> = immutableCopyOf("displays", displays)

  @field:WireField(
    tag = 2,
    adapter = "com.google.recorder.proto.WindowNodeProto#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1
  )
  val windows: List<WindowNodeProto> = immutableCopyOf("windows", windows)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Hidden from Kotlin callers and always throws; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part, so two messages with equal known fields but different retained
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AccessibilityTreeProto) return false
    if (unknownFields != other.unknownFields) return false
    if (displays != other.displays) return false
    if (windows != other.windows) return false
    if (eventNanoTime != other.eventNanoTime) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + displays.hashCode()
      result = result * 37 + windows.hashCode()
      result = result * 37 + eventNanoTime.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out but eventNanoTime is always printed, so a default instance shows as
    // AccessibilityTreeProto{eventNanoTime=0}.
    if (displays.isNotEmpty()) result += """displays=$displays"""
    if (windows.isNotEmpty()) result += """windows=$windows"""
    result += """eventNanoTime=$eventNanoTime"""
    return result.joinToString(prefix = "AccessibilityTreeProto{", separator = ", ", postfix = "}")
  }

  fun copy(
    displays: List<DisplayNodeProto> = this.displays,
    windows: List<WindowNodeProto> = this.windows,
    eventNanoTime: Long = this.eventNanoTime,
    unknownFields: ByteString = this.unknownFields
  ): AccessibilityTreeProto = AccessibilityTreeProto(displays, windows, eventNanoTime, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<AccessibilityTreeProto> = object :
        ProtoAdapter<AccessibilityTreeProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      AccessibilityTreeProto::class, 
      "type.googleapis.com/com.google.recorder.proto.AccessibilityTreeProto", 
      PROTO_3, 
      null, 
      "state.proto"
    ) {
      override fun encodedSize(`value`: AccessibilityTreeProto): Int {
        // This must count exactly the bytes that encode writes: empty repeated fields add nothing,
        // and tag 3 is counted only when nonzero, as in both encode methods.
        var size = value.unknownFields.size
        size += DisplayNodeProto.ADAPTER.asRepeated().encodedSizeWithTag(1, value.displays)
        size += WindowNodeProto.ADAPTER.asRepeated().encodedSizeWithTag(2, value.windows)
        if (value.eventNanoTime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3,
            value.eventNanoTime)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AccessibilityTreeProto) {
        DisplayNodeProto.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.displays)
        WindowNodeProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.windows)
        if (value.eventNanoTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.eventNanoTime)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AccessibilityTreeProto) {
        // The reverse writer builds output back to front, so these steps run in the opposite order
        // to the forward encode and yield the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.eventNanoTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.eventNanoTime)
        WindowNodeProto.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.windows)
        DisplayNodeProto.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.displays)
      }

      override fun decode(reader: ProtoReader): AccessibilityTreeProto {
        val displays = mutableListOf<DisplayNodeProto>()
        val windows = mutableListOf<WindowNodeProto>()
        var eventNanoTime: Long = 0L
        // forEachTag visits every field and returns the bytes of those passed to readUnknownField;
        // each tag 1 or 2 entry is appended, while a repeated tag 3 leaves the last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> displays.add(DisplayNodeProto.ADAPTER.decode(reader))
            2 -> windows.add(WindowNodeProto.ADAPTER.decode(reader))
            3 -> eventNanoTime = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AccessibilityTreeProto(
          displays = displays,
          windows = windows,
          eventNanoTime = eventNanoTime,
          unknownFields = unknownFields
        )
      }

      // Each display and window is redacted through its own adapter and unknown fields are
      // dropped, while eventNanoTime is kept as it is.
      override fun redact(`value`: AccessibilityTreeProto): AccessibilityTreeProto = value.copy(
        displays = value.displays.redactElements(DisplayNodeProto.ADAPTER),
        windows = value.windows.redactElements(WindowNodeProto.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
