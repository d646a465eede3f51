/*
 * Represents one window as an immutable proto3 message: display and window ids, active and focused
 * flags, and an optional root view tree. A companion ADAPTER sizes, encodes, decodes and redacts
 * it. The root node is a nested ViewNodeProto, so every step that touches tag 5 delegates to
 * ViewNodeProto.ADAPTER, and the window's bytes embed the view's bytes as a length-delimited
 * field. Scalars at their default are not written, and decode rebuilds the message from locals
 * after reading all tags.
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
 * A null root_view_node writes nothing for tag 5. A non-null one is written even when all of its
 * own fields are defaults, so the two stay distinguishable after a round trip.
 */
class WindowNodeProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayId",
    schemaIndex = 0,
  )
  val display_id: Int = 0,
  window_id: Int = 0,
  is_active: Boolean = false,
  is_focused: Boolean = false,
  root_view_node: ViewNodeProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<WindowNodeProto, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "windowId",
    schemaIndex = 1,
  )
  val window_id: Int = window_id

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isActive",
    schemaIndex = 2,
  )
  val is_active: Boolean = is_active

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isFocused",
    schemaIndex = 3,
  )
  val is_focused: Boolean = is_focused

  @field:WireField(
    tag = 5,
    adapter = "com.google.recorder.proto.ViewNodeProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rootViewNode",
    schemaIndex = 4,
  )
  val root_view_node: ViewNodeProto? = root_view_node

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws AssertionError; use copy to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WindowNodeProto) return false
    if (unknownFields != other.unknownFields) return false
    // Unknown bytes must match exactly. root_view_node is compared with ==, so two nulls match and
    // two present nodes defer to ViewNodeProto's equals.
    return display_id == other.display_id
      && window_id == other.window_id
      && is_active == other.is_active
      && is_focused == other.is_focused
      && root_view_node == other.root_view_node
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, where 0 means unset. A null
    // root_view_node contributes 0 through Kotlin's nullable hashCode. Multiplying by 37 before
    // each add makes field order matter, so swapping two values generally changes the hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + display_id.hashCode()
      result = result * 37 + window_id.hashCode()
      result = result * 37 + is_active.hashCode()
      result = result * 37 + is_focused.hashCode()
      result = result * 37 + root_view_node.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """display_id=$display_id"""
    result += """window_id=$window_id"""
    result += """is_active=$is_active"""
    result += """is_focused=$is_focused"""
    // The view tree appears only when present, while the four scalars always appear, defaults
    // included.
    if (root_view_node != null) result += """root_view_node=$root_view_node"""
    return result.joinToString(prefix = "WindowNodeProto{", separator = ", ", postfix = "}")
  }

  fun copy(
    display_id: Int = this.display_id,
    window_id: Int = this.window_id,
    is_active: Boolean = this.is_active,
    is_focused: Boolean = this.is_focused,
    root_view_node: ViewNodeProto? = this.root_view_node,
    unknownFields: ByteString = this.unknownFields,
  ): WindowNodeProto = WindowNodeProto(display_id, window_id, is_active, is_focused, root_view_node,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WindowNodeProto> = object : ProtoAdapter<WindowNodeProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      WindowNodeProto::class, 
      "type.googleapis.com/com.google.recorder.proto.WindowNodeProto", 
      Syntax.PROTO_3, 
      null, 
      "state.proto"
    ) {
      override fun encodedSize(`value`: WindowNodeProto): Int {
        var size = value.unknownFields.size
        // A negative INT32 is sign-extended to a 10-byte varint, so display_id = -1 costs 11 bytes
        // while display_id = 2 costs 2. A true flag adds 2 bytes and a false one adds none.
        if (value.display_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
            value.display_id)
        if (value.window_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.window_id)
        if (value.is_active != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.is_active)
        if (value.is_focused != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.is_focused)
        // The size from ViewNodeProto.ADAPTER already counts tag 5's key and length prefix around
        // the view's own bytes.
        if (value.root_view_node != null) size +=
            ViewNodeProto.ADAPTER.encodedSizeWithTag(5, value.root_view_node)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: WindowNodeProto) {
        // Tags go out in ascending order with defaults skipped, followed by the preserved unknown
        // bytes.
        if (value.display_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.display_id)
        if (value.window_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.window_id)
        if (value.is_active != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_active)
        if (value.is_focused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_focused)
        if (value.root_view_node != null) ViewNodeProto.ADAPTER.encodeWithTag(writer, 5,
            value.root_view_node)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: WindowNodeProto) {
        // Emitting unknownFields first and the tags from 5 down to 1 into the back-to-front writer
        // produces the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.root_view_node != null) ViewNodeProto.ADAPTER.encodeWithTag(writer, 5,
            value.root_view_node)
        if (value.is_focused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_focused)
        if (value.is_active != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_active)
        if (value.window_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.window_id)
        if (value.display_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.display_id)
      }

      override fun decode(reader: ProtoReader): WindowNodeProto {
        var displayId: Int = 0
        var windowId: Int = 0
        var isActive: Boolean = false
        var is_focused: Boolean = false
        var rootViewNode: ViewNodeProto? = null
        // A repeated tag 5 replaces the view decoded earlier instead of merging with it, and a
        // repeated scalar tag keeps its last value. Tags outside 1..5 are saved into unknownFields
        // rather than rejected.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> displayId = ProtoAdapter.INT32.decode(reader)
            2 -> windowId = ProtoAdapter.INT32.decode(reader)
            3 -> isActive = ProtoAdapter.BOOL.decode(reader)
            4 -> is_focused = ProtoAdapter.BOOL.decode(reader)
            5 -> rootViewNode = ViewNodeProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return WindowNodeProto(
          display_id = displayId,
          window_id = windowId,
          is_active = isActive,
          is_focused = is_focused,
          root_view_node = rootViewNode,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses: a present root view goes through ViewNodeProto.ADAPTER.redact, a null
      // one stays null, and this message's unknown bytes are cleared. The ids and flags are kept.
      override fun redact(`value`: WindowNodeProto): WindowNodeProto = value.copy(
        root_view_node = value.root_view_node?.let(ViewNodeProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
