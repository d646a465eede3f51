/*
 * Holds one recorded event as an immutable proto3 message: a sequence number, a screenshot string
 * and at most one payload, which is an accessibility tree, an input event, a description or a
 * video chunk. The companion ADAPTER turns instances into wire bytes and back. Equality, hashing
 * and copying all cover the same six fields plus any unknown field bytes kept from decoding. Every
 * way of building an instance, whether direct, through copy, decode or redact, goes through the
 * constructor's one-payload check.
 */
package com.google.recorder.proto

import com.google.inputrecorder.proto.InputEventProto
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * seq and screenshot are never written when they hold 0 and the empty string, so a decoded message
 * cannot tell those values apart from absent ones. The four nullable payloads share the oneof
 * "event".
 */
class EventProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val seq: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val screenshot: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.google.recorder.proto.AccessibilityTreeProto#ADAPTER",
    oneofName = "event",
    jsonName = "accessibilityTree",
    schemaIndex = 2,
  )
  val accessibility_tree: AccessibilityTreeProto? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.google.inputrecorder.proto.InputEventProto#ADAPTER",
    oneofName = "event",
    schemaIndex = 3,
  )
  val input: InputEventProto? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.google.recorder.proto.DescriptionProto#ADAPTER",
    oneofName = "event",
    schemaIndex = 4,
  )
  val description: DescriptionProto? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.google.recorder.proto.VideoChunkProto#ADAPTER",
    oneofName = "event",
    jsonName = "videoChunk",
    schemaIndex = 5,
  )
  val video_chunk: VideoChunkProto? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EventProto, Nothing>(ADAPTER, unknownFields) {
  init {
    // For example, setting both input and description gives a count of 2, and require throws
    // IllegalArgumentException before the object is usable.
    require(countNonNull(accessibility_tree, input, description, video_chunk) <= 1) {
      "At most one of accessibility_tree, input, description, video_chunk may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws AssertionError, so changes must go through copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown field bytes count toward equality, so two messages with the same visible fields but
   * different preserved bytes from decoding are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EventProto) return false
    if (unknownFields != other.unknownFields) return false
    if (seq != other.seq) return false
    if (screenshot != other.screenshot) return false
    if (accessibility_tree != other.accessibility_tree) return false
    if (input != other.input) return false
    if (description != other.description) return false
    if (video_chunk != other.video_chunk) return false
    return true
  }

  /**
   * The hash is cached in the base class's hashCode slot, with 0 meaning "not yet computed". A
   * hash that happens to work out to 0 is therefore recomputed on every call. Each field folds in
   * with multiplier 37, and a null payload contributes 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + seq.hashCode()
      result = result * 37 + screenshot.hashCode()
      result = result * 37 + (accessibility_tree?.hashCode() ?: 0)
      result = result * 37 + (input?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (video_chunk?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * seq and screenshot are always printed, even at their defaults, while payloads appear only when
   * non-null. The screenshot goes through sanitize rather than being printed raw.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """seq=$seq"""
    result += """screenshot=${sanitize(screenshot)}"""
    if (accessibility_tree != null) result += """accessibility_tree=$accessibility_tree"""
    if (input != null) result += """input=$input"""
    if (description != null) result += """description=$description"""
    if (video_chunk != null) result += """video_chunk=$video_chunk"""
    return result.joinToString(prefix = "EventProto{", separator = ", ", postfix = "}")
  }

  /**
   * Because this calls the constructor, the one-payload check runs again. Calling copy(input = x)
   * on an event that already has a description throws unless description = null is passed too.
   */
  fun copy(
    seq: Long = this.seq,
    screenshot: String = this.screenshot,
    accessibility_tree: AccessibilityTreeProto? = this.accessibility_tree,
    input: InputEventProto? = this.input,
    description: DescriptionProto? = this.description,
    video_chunk: VideoChunkProto? = this.video_chunk,
    unknownFields: ByteString = this.unknownFields,
  ): EventProto = EventProto(seq, screenshot, accessibility_tree, input, description, video_chunk,
      unknownFields)

  companion object {
    // Declares length-delimited encoding, proto3 syntax, the type URL and "state.proto" as the
    // source file.
    @JvmField
    val ADAPTER: ProtoAdapter<EventProto> = object : ProtoAdapter<EventProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      EventProto::class, 
      "type.googleapis.com/com.google.recorder.proto.EventProto", 
      Syntax.PROTO_3, 
      null, 
      "state.proto"
    ) {
      // The size must follow the same skip rules as encode so that a length prefix matches the
      // written bytes. seq = 0 and an empty screenshot add nothing, and null payloads are passed
      // to their adapters to size.
      override fun encodedSize(value: EventProto): Int {
        var size = value.unknownFields.size
        if (value.seq != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.seq)
        if (value.screenshot != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.screenshot)
        size += AccessibilityTreeProto.ADAPTER.encodedSizeWithTag(3, value.accessibility_tree)
        size += InputEventProto.ADAPTER.encodedSizeWithTag(4, value.input)
        size += DescriptionProto.ADAPTER.encodedSizeWithTag(5, value.description)
        size += VideoChunkProto.ADAPTER.encodedSizeWithTag(6, value.video_chunk)
        return size
      }

      // Fields are written in tag order 1 to 6, followed by the preserved unknown bytes.
      override fun encode(writer: ProtoWriter, value: EventProto) {
        if (value.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
        if (value.screenshot != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.screenshot)
        AccessibilityTreeProto.ADAPTER.encodeWithTag(writer, 3, value.accessibility_tree)
        InputEventProto.ADAPTER.encodeWithTag(writer, 4, value.input)
        DescriptionProto.ADAPTER.encodeWithTag(writer, 5, value.description)
        VideoChunkProto.ADAPTER.encodeWithTag(writer, 6, value.video_chunk)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end backward, so fields are written here in the
      // opposite order. This makes the finished bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: EventProto) {
        writer.writeBytes(value.unknownFields)
        VideoChunkProto.ADAPTER.encodeWithTag(writer, 6, value.video_chunk)
        DescriptionProto.ADAPTER.encodeWithTag(writer, 5, value.description)
        InputEventProto.ADAPTER.encodeWithTag(writer, 4, value.input)
        AccessibilityTreeProto.ADAPTER.encodeWithTag(writer, 3, value.accessibility_tree)
        if (value.screenshot != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.screenshot)
        if (value.seq != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seq)
      }

      // The locals start at the constructor defaults, so a missing tag leaves its default value.
      // If a tag repeats, the last occurrence wins.
      override fun decode(reader: ProtoReader): EventProto {
        var seq: Long = 0L
        var screenshot: String = ""
        var accessibility_tree: AccessibilityTreeProto? = null
        var input: InputEventProto? = null
        var description: DescriptionProto? = null
        var video_chunk: VideoChunkProto? = null
        // Tags outside 1 to 6 are kept through readUnknownField. forEachTag returns those bytes so
        // that re-encoding preserves them.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> seq = ProtoAdapter.INT64.decode(reader)
            2 -> screenshot = ProtoAdapter.STRING.decode(reader)
            3 -> accessibility_tree = AccessibilityTreeProto.ADAPTER.decode(reader)
            4 -> input = InputEventProto.ADAPTER.decode(reader)
            5 -> description = DescriptionProto.ADAPTER.decode(reader)
            6 -> video_chunk = VideoChunkProto.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If the input carries two different payload tags, for example 3 and 6, both locals are
        // set and this constructor call throws.
        return EventProto(
          seq = seq,
          screenshot = screenshot,
          accessibility_tree = accessibility_tree,
          input = input,
          description = description,
          video_chunk = video_chunk,
          unknownFields = unknownFields
        )
      }

      // Each present payload is redacted by its own adapter, and the unknown bytes are dropped.
      // seq and screenshot are kept unchanged.
      override fun redact(`value`: EventProto): EventProto = value.copy(
        accessibility_tree = value.accessibility_tree?.let(AccessibilityTreeProto.ADAPTER::redact),
        input = value.input?.let(InputEventProto.ADAPTER::redact),
        description = value.description?.let(DescriptionProto.ADAPTER::redact),
        video_chunk = value.video_chunk?.let(VideoChunkProto.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
