/*
 * Holds one recorded gesture as a Wire protocol buffer message with ten optional sub-messages that
 * share the oneof "gesture", and converts it to and from its binary form. The constructor and copy
 * both enforce that at most one sub-message is set. The companion ADAPTER gives the wire format:
 * encodedSize, the two encode overloads and decode all use the same tag for each sub-message, from
 * 2 for onDown to 11 for onFling. Bytes read under any other tag are kept in unknownFields so they
 * are written back out unchanged. equals, hashCode and toString cover every sub-message plus
 * unknownFields.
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
 * Each property is one member of the "gesture" oneof and carries tag numbers 2 through 11 in
 * declaration order; tag 1 is not used by this message. A null property means that member is
 * absent, and all ten may be null. unknownFields holds the raw bytes of tags that decode did not
 * recognise.
 */
class GestureProto(
  @field:WireField(
    tag = 2,
    adapter = "com.google.inputrecorder.proto.OnDownProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 0,
  )
  val onDown: OnDownProto? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.google.inputrecorder.proto.OnShowPressProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 1,
  )
  val onShowPress: OnShowPressProto? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.google.inputrecorder.proto.OnSingleTapUpProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 2,
  )
  val onSingleTapUp: OnSingleTapUpProto? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.google.inputrecorder.proto.OnSingleTapConfirmedProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 3,
  )
  val onSingleTapConfirmed: OnSingleTapConfirmedProto? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.google.inputrecorder.proto.OnDoubleTapProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 4,
  )
  val onDoubleTap: OnDoubleTapProto? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.google.inputrecorder.proto.OnDoubleTapEventProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 5,
  )
  val onDoubleTapEvent: OnDoubleTapEventProto? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.google.inputrecorder.proto.OnContextClickProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 6,
  )
  val onContextClick: OnContextClickProto? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.google.inputrecorder.proto.OnScrollProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 7,
  )
  val onScroll: OnScrollProto? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.google.inputrecorder.proto.OnLongPressProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 8,
  )
  val onLongPress: OnLongPressProto? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.google.inputrecorder.proto.OnFlingProto#ADAPTER",
    oneofName = "gesture",
    schemaIndex = 9,
  )
  val onFling: OnFlingProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GestureProto, Nothing>(ADAPTER, unknownFields) {
  // This check runs for every instance, including those built by copy and decode. For example,
  // GestureProto(onDown = a, onFling = b) fails with IllegalArgumentException, while a message
  // with every member null passes.
  init {
    require(countNonNull(onDown, onShowPress, onSingleTapUp, onSingleTapConfirmed, onDoubleTap, onDoubleTapEvent, onContextClick, onScroll, onLongPress, onFling) <= 1) {
      "At most one of onDown, onShowPress, onSingleTapUp, onSingleTapConfirmed, onDoubleTap, onDoubleTapEvent, onContextClick, onScroll, onLongPress, onFling may be non-null"
    }
  }

  // This is hidden from Kotlin callers and always throws AssertionError, so Kotlin code changes a
  // message through copy or the constructor instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two messages are equal only if their unknownFields bytes match and each of the ten members is
  // equal. A null member equals only null.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GestureProto) return false
    if (unknownFields != other.unknownFields) return false
    if (onDown != other.onDown) return false
    if (onShowPress != other.onShowPress) return false
    if (onSingleTapUp != other.onSingleTapUp) return false
    if (onSingleTapConfirmed != other.onSingleTapConfirmed) return false
    if (onDoubleTap != other.onDoubleTap) return false
    if (onDoubleTapEvent != other.onDoubleTapEvent) return false
    if (onContextClick != other.onContextClick) return false
    if (onScroll != other.onScroll) return false
    if (onLongPress != other.onLongPress) return false
    if (onFling != other.onFling) return false
    return true
  }

  // The result is cached in the inherited hashCode field, so it is computed once per instance,
  // since instances are immutable.
  override fun hashCode(): Int {
    var result = hashCode
    // A computed hash that happens to be 0 is never cached as such, so it is recomputed on each
    // call. That case only costs time; it still gives the right value.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next member's hash, or 0 if the member is null,
      // and Int overflow wraps around. For example, an unknownFields hash of 1 and an onDown hash
      // of 2 give 1*37+2=39 here, which is then multiplied by 37 nine more times.
      result = result * 37 + (onDown?.hashCode() ?: 0)
      result = result * 37 + (onShowPress?.hashCode() ?: 0)
      result = result * 37 + (onSingleTapUp?.hashCode() ?: 0)
      result = result * 37 + (onSingleTapConfirmed?.hashCode() ?: 0)
      result = result * 37 + (onDoubleTap?.hashCode() ?: 0)
      result = result * 37 + (onDoubleTapEvent?.hashCode() ?: 0)
      result = result * 37 + (onContextClick?.hashCode() ?: 0)
      result = result * 37 + (onScroll?.hashCode() ?: 0)
      result = result * 37 + (onLongPress?.hashCode() ?: 0)
      result = result * 37 + (onFling?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Only non-null members are listed, in tag order, and unknownFields is left out. A message with
  // nothing set prints as GestureProto{}, and one with only onScroll set prints as
  // GestureProto{onScroll=...}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (onDown != null) result += """onDown=$onDown"""
    if (onShowPress != null) result += """onShowPress=$onShowPress"""
    if (onSingleTapUp != null) result += """onSingleTapUp=$onSingleTapUp"""
    if (onSingleTapConfirmed != null) result += """onSingleTapConfirmed=$onSingleTapConfirmed"""
    if (onDoubleTap != null) result += """onDoubleTap=$onDoubleTap"""
    if (onDoubleTapEvent != null) result += """onDoubleTapEvent=$onDoubleTapEvent"""
    if (onContextClick != null) result += """onContextClick=$onContextClick"""
    if (onScroll != null) result += """onScroll=$onScroll"""
    if (onLongPress != null) result += """onLongPress=$onLongPress"""
    if (onFling != null) result += """onFling=$onFling"""
    return result.joinToString(prefix = "GestureProto{", separator = ", ", postfix = "}")
  }

  // Every argument defaults to the current value, and the result goes through the constructor, so
  // the oneof check applies. Calling copy(onFling = x) on a message that already has onDown set
  // throws unless onDown = null is passed too.
  fun copy(
    onDown: OnDownProto? = this.onDown,
    onShowPress: OnShowPressProto? = this.onShowPress,
    onSingleTapUp: OnSingleTapUpProto? = this.onSingleTapUp,
    onSingleTapConfirmed: OnSingleTapConfirmedProto? = this.onSingleTapConfirmed,
    onDoubleTap: OnDoubleTapProto? = this.onDoubleTap,
    onDoubleTapEvent: OnDoubleTapEventProto? = this.onDoubleTapEvent,
    onContextClick: OnContextClickProto? = this.onContextClick,
    onScroll: OnScrollProto? = this.onScroll,
    onLongPress: OnLongPressProto? = this.onLongPress,
    onFling: OnFlingProto? = this.onFling,
    unknownFields: ByteString = this.unknownFields,
  ): GestureProto = GestureProto(onDown, onShowPress, onSingleTapUp, onSingleTapConfirmed, onDoubleTap, onDoubleTapEvent, onContextClick, onScroll, onLongPress, onFling, unknownFields)

  companion object {
    // The arguments declare a length-delimited proto3 message with the type URL used to identify
    // it, no identity value, and input.proto as its source schema file.
    @JvmField
    val ADAPTER: ProtoAdapter<GestureProto> = object : ProtoAdapter<GestureProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      GestureProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.GestureProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      // A null member adds 0 through encodedSizeWithTag, so the size is the unknownFields length
      // plus the tagged, length-prefixed size of the one set member, if there is one.
      override fun encodedSize(value: GestureProto): Int {
        var size = value.unknownFields.size
        size += OnDownProto.ADAPTER.encodedSizeWithTag(2, value.onDown)
        size += OnShowPressProto.ADAPTER.encodedSizeWithTag(3, value.onShowPress)
        size += OnSingleTapUpProto.ADAPTER.encodedSizeWithTag(4, value.onSingleTapUp)
        size += OnSingleTapConfirmedProto.ADAPTER.encodedSizeWithTag(5, value.onSingleTapConfirmed)
        size += OnDoubleTapProto.ADAPTER.encodedSizeWithTag(6, value.onDoubleTap)
        size += OnDoubleTapEventProto.ADAPTER.encodedSizeWithTag(7, value.onDoubleTapEvent)
        size += OnContextClickProto.ADAPTER.encodedSizeWithTag(8, value.onContextClick)
        size += OnScrollProto.ADAPTER.encodedSizeWithTag(9, value.onScroll)
        size += OnLongPressProto.ADAPTER.encodedSizeWithTag(10, value.onLongPress)
        size += OnFlingProto.ADAPTER.encodedSizeWithTag(11, value.onFling)
        return size
      }

      // Members are written in ascending tag order. A null member writes nothing, so at most one
      // member appears in the output.
      override fun encode(writer: ProtoWriter, `value`: GestureProto) {
        OnDownProto.ADAPTER.encodeWithTag(writer, 2, value.onDown)
        OnShowPressProto.ADAPTER.encodeWithTag(writer, 3, value.onShowPress)
        OnSingleTapUpProto.ADAPTER.encodeWithTag(writer, 4, value.onSingleTapUp)
        OnSingleTapConfirmedProto.ADAPTER.encodeWithTag(writer, 5, value.onSingleTapConfirmed)
        OnDoubleTapProto.ADAPTER.encodeWithTag(writer, 6, value.onDoubleTap)
        OnDoubleTapEventProto.ADAPTER.encodeWithTag(writer, 7, value.onDoubleTapEvent)
        OnContextClickProto.ADAPTER.encodeWithTag(writer, 8, value.onContextClick)
        OnScrollProto.ADAPTER.encodeWithTag(writer, 9, value.onScroll)
        OnLongPressProto.ADAPTER.encodeWithTag(writer, 10, value.onLongPress)
        OnFlingProto.ADAPTER.encodeWithTag(writer, 11, value.onFling)
        // Unknown bytes are appended after the known fields, so data from newer schemas survives a
        // decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the back. Writing unknownFields first and then
      // tags 11 down to 2 produces the same byte order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: GestureProto) {
        writer.writeBytes(value.unknownFields)
        OnFlingProto.ADAPTER.encodeWithTag(writer, 11, value.onFling)
        OnLongPressProto.ADAPTER.encodeWithTag(writer, 10, value.onLongPress)
        OnScrollProto.ADAPTER.encodeWithTag(writer, 9, value.onScroll)
        OnContextClickProto.ADAPTER.encodeWithTag(writer, 8, value.onContextClick)
        OnDoubleTapEventProto.ADAPTER.encodeWithTag(writer, 7, value.onDoubleTapEvent)
        OnDoubleTapProto.ADAPTER.encodeWithTag(writer, 6, value.onDoubleTap)
        OnSingleTapConfirmedProto.ADAPTER.encodeWithTag(writer, 5, value.onSingleTapConfirmed)
        OnSingleTapUpProto.ADAPTER.encodeWithTag(writer, 4, value.onSingleTapUp)
        OnShowPressProto.ADAPTER.encodeWithTag(writer, 3, value.onShowPress)
        OnDownProto.ADAPTER.encodeWithTag(writer, 2, value.onDown)
      }

      // Each local starts as null and is set only if its tag appears in the input. An empty input
      // yields a message with every member null and empty unknownFields.
      override fun decode(reader: ProtoReader): GestureProto {
        var onDown: OnDownProto? = null
        var onShowPress: OnShowPressProto? = null
        var onSingleTapUp: OnSingleTapUpProto? = null
        var onSingleTapConfirmed: OnSingleTapConfirmedProto? = null
        var onDoubleTap: OnDoubleTapProto? = null
        var onDoubleTapEvent: OnDoubleTapEventProto? = null
        var onContextClick: OnContextClickProto? = null
        var onScroll: OnScrollProto? = null
        var onLongPress: OnLongPressProto? = null
        var onFling: OnFlingProto? = null
        // forEachTag returns the bytes that readUnknownField recorded. If the same tag appears
        // twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            2 -> onDown = OnDownProto.ADAPTER.decode(reader)
            3 -> onShowPress = OnShowPressProto.ADAPTER.decode(reader)
            4 -> onSingleTapUp = OnSingleTapUpProto.ADAPTER.decode(reader)
            5 -> onSingleTapConfirmed = OnSingleTapConfirmedProto.ADAPTER.decode(reader)
            6 -> onDoubleTap = OnDoubleTapProto.ADAPTER.decode(reader)
            7 -> onDoubleTapEvent = OnDoubleTapEventProto.ADAPTER.decode(reader)
            8 -> onContextClick = OnContextClickProto.ADAPTER.decode(reader)
            9 -> onScroll = OnScrollProto.ADAPTER.decode(reader)
            10 -> onLongPress = OnLongPressProto.ADAPTER.decode(reader)
            11 -> onFling = OnFlingProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If the input holds two different oneof tags, for example 2 and 9, both locals are set
        // and this constructor call throws IllegalArgumentException instead of returning a
        // message.
        return GestureProto(
          onDown = onDown,
          onShowPress = onShowPress,
          onSingleTapUp = onSingleTapUp,
          onSingleTapConfirmed = onSingleTapConfirmed,
          onDoubleTap = onDoubleTap,
          onDoubleTapEvent = onDoubleTapEvent,
          onContextClick = onContextClick,
          onScroll = onScroll,
          onLongPress = onLongPress,
          onFling = onFling,
          unknownFields = unknownFields
        )
      }

      // Whichever member is set is replaced by its own adapter's redacted form, and null members
      // stay null. unknownFields is cleared because its contents cannot be checked field by field.
      override fun redact(`value`: GestureProto): GestureProto = value.copy(
        onDown = value.onDown?.let(OnDownProto.ADAPTER::redact),
        onShowPress = value.onShowPress?.let(OnShowPressProto.ADAPTER::redact),
        onSingleTapUp = value.onSingleTapUp?.let(OnSingleTapUpProto.ADAPTER::redact),
        onSingleTapConfirmed = value.onSingleTapConfirmed?.let(OnSingleTapConfirmedProto.ADAPTER::redact),
        onDoubleTap = value.onDoubleTap?.let(OnDoubleTapProto.ADAPTER::redact),
        onDoubleTapEvent = value.onDoubleTapEvent?.let(OnDoubleTapEventProto.ADAPTER::redact),
        onContextClick = value.onContextClick?.let(OnContextClickProto.ADAPTER::redact),
        onScroll = value.onScroll?.let(OnScrollProto.ADAPTER::redact),
        onLongPress = value.onLongPress?.let(OnLongPressProto.ADAPTER::redact),
        onFling = value.onFling?.let(OnFlingProto.ADAPTER::redact),
        unknownFields = okio.ByteString.EMPTY
      )
    }

    // Message is serializable, and this fixes the stream version for GestureProto.
    private const val serialVersionUID: Long = 0L
  }
}
