/*
 * Holds one recorded motion event as an immutable proto3 message and converts it to and from the
 * protobuf wire format through the companion ADAPTER. Single-valued numbers are constructor
 * properties that default to zero, and per-pointer data lives in repeated lists stored as
 * read-only properties in the class body. The constructor, copy and decode all end up calling the
 * primary constructor, so every instance's lists pass through immutableCopyOf. ADAPTER's
 * encodedSize and both encode overloads must visit the same fields under the same zero tests, so
 * that the size computed first matches the bytes later written; decode rebuilds the same fields
 * and keeps any tags it does not know as raw bytes.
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
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString
import kotlin.DeprecationLevel

/**
 * Scalar fields use OMIT_IDENTITY: a zero value is never written and reads back as zero, so
 * "absent" and "zero" cannot be told apart. Repeated fields are accepted as plain parameters and
 * stored in body properties. Tags are not contiguous: 13, 19 and 25 are unassigned, so those tags
 * end up in unknownFields. The extra unknownFields argument holds bytes of unrecognised tags so
 * they survive a decode-encode round trip.
 */
class MotionEventProto(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val action: Int = 0,

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val actionButton: Int = 0,

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val actionIndex: Int = 0,

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val actionMasked: Int = 0,

  id: List<Int> = emptyList(),

  x: List<Float> = emptyList(),

  y: List<Float> = emptyList(),

  toolType: List<Int> = emptyList(),

  toolMajor: List<Float> = emptyList(),

  toolMinor: List<Float> = emptyList(),

  touchMajor: List<Float> = emptyList(),

  touchMinor: List<Float> = emptyList(),

  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  val buttonState: Int = 0,

  size: List<Float> = emptyList(),

  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14,
  )
  val classification: Int = 0,

  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
  )
  val metaState: Int = 0,

  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  val flags: Int = 0,

  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17,
  )
  val edgeFlags: Int = 0,

  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 18,
  )
  val pointerCount: Int = 0,

  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 19,
  )
  val eventTime: Long = 0L,

  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 20,
  )
  val eventTimeNanos: Long = 0L,

  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 21,
  )
  val downTime: Long = 0L,

  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 22,
  )
  val deviceId: Int = 0,

  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 23,
  )
  val source: Int = 0,

  raw_x: List<Float> = emptyList(),

  raw_y: List<Float> = emptyList(),

  pressure: List<Float> = emptyList(),

  @field:WireField(
    tag = 29,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "precisionX",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 27,
  )
  val precision_x: Float = 0.0f,

  @field:WireField(
    tag = 30,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "precisionY",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 28,
  )
  val precision_y: Float = 0.0f,

  @field:WireField(
    tag = 33,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 29,
  )
  val orientation: Float = 0.0f,

  unknownFields: ByteString = ByteString.EMPTY
) : Message<MotionEventProto, Nothing>(ADAPTER, unknownFields) {
  // PACKED means all elements of the list go into one length-delimited record under tag 5 rather
  // than one record per element.
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.PACKED,
    schemaIndex = 4,
  )
  // The property, not the raw parameter, is what equals, hashCode, toString and ADAPTER read; the
  // field name is passed to immutableCopyOf for its error reporting.
  val id: List<Int> = immutableCopyOf("id", id)

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 5,
  )
  // The x and y lists are paired by position with id and the other per-pointer lists; nothing here
  // checks that they have equal lengths or match pointerCount.
  val x: List<Float> = immutableCopyOf("x", x)

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 6,
  )
  val y: List<Float> = immutableCopyOf("y", y)

  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.PACKED,
    schemaIndex = 7,
  )
  // Integer lists use INT32 varints, so each element takes one to five bytes when non-negative and
  // ten when negative; float lists use a fixed four bytes per element.
  val toolType: List<Int> = immutableCopyOf("toolType", toolType)

  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 8,
  )
  val toolMajor: List<Float> = immutableCopyOf("toolMajor", toolMajor)

  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 9,
  )
  val toolMinor: List<Float> = immutableCopyOf("toolMinor", toolMinor)

  @field:WireField(
    tag = 31,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 10,
  )
  // touchMajor and touchMinor carry tags 31 and 32 but schemaIndex 10 and 11, so ADAPTER writes
  // them right after toolMinor and before buttonState (tag 11), not in tag order.
  val touchMajor: List<Float> = immutableCopyOf("touchMajor", touchMajor)

  @field:WireField(
    tag = 32,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 11,
  )
  val touchMinor: List<Float> = immutableCopyOf("touchMinor", touchMinor)

  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 13,
  )
  // size has tag 12 and schemaIndex 13; it follows buttonState in every walk over the fields.
  val size: List<Float> = immutableCopyOf("size", size)

  @field:WireField(
    tag = 26,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "rawX",
    label = WireField.Label.PACKED,
    schemaIndex = 24,
  )
  // The jsonName on this field maps the snake_case property to the camelCase key rawX for JSON;
  // the binary encoding uses only tag 26.
  val raw_x: List<Float> = immutableCopyOf("raw_x", raw_x)

  @field:WireField(
    tag = 27,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    jsonName = "rawY",
    label = WireField.Label.PACKED,
    schemaIndex = 25,
  )
  val raw_y: List<Float> = immutableCopyOf("raw_y", raw_y)

  @field:WireField(
    tag = 28,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.PACKED,
    schemaIndex = 26,
  )
  // pressure, tag 28, is the last repeated field; after it only the three single floats remain.
  val pressure: List<Float> = immutableCopyOf("pressure", pressure)

  // HIDDEN keeps newBuilder out of Kotlin source entirely; Kotlin callers change values with copy
  // instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  // Always throws, so any path that reaches this override fails at run time with an
  // AssertionError.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields first and then every field in schema order, returning false at the
  // first difference. Scalar floats compare with IEEE rules, so 0.0f equals -0.0f and a NaN field
  // never matches, except through the identity check at the top. List fields compare element by
  // element.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MotionEventProto) return false
    // Two messages with the same known values are unequal if one carried unrecognised tags and the
    // other did not.
    if (unknownFields != other.unknownFields) return false
    if (action != other.action) return false
    if (actionButton != other.actionButton) return false
    if (actionIndex != other.actionIndex) return false
    if (actionMasked != other.actionMasked) return false
    if (id != other.id) return false
    if (x != other.x) return false
    if (y != other.y) return false
    if (toolType != other.toolType) return false
    if (toolMajor != other.toolMajor) return false
    if (toolMinor != other.toolMinor) return false
    if (touchMajor != other.touchMajor) return false
    if (touchMinor != other.touchMinor) return false
    if (buttonState != other.buttonState) return false
    if (size != other.size) return false
    if (classification != other.classification) return false
    if (metaState != other.metaState) return false
    if (flags != other.flags) return false
    if (edgeFlags != other.edgeFlags) return false
    if (pointerCount != other.pointerCount) return false
    if (eventTime != other.eventTime) return false
    if (eventTimeNanos != other.eventTimeNanos) return false
    if (downTime != other.downTime) return false
    if (deviceId != other.deviceId) return false
    if (source != other.source) return false
    if (raw_x != other.raw_x) return false
    if (raw_y != other.raw_y) return false
    if (pressure != other.pressure) return false
    if (precision_x != other.precision_x) return false
    if (precision_y != other.precision_y) return false
    if (orientation != other.orientation) return false
    return true
  }

  // The hash is cached in the base class field super.hashCode, with zero meaning not yet computed.
  // Because the instance is immutable, the cached value stays valid. If the combined hash itself
  // comes out as zero, it is recomputed on every call.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, so field order matters:
      // swapping the values of action and actionButton gives a different result. Integer overflow
      // simply wraps around.
      result = result * 37 + action.hashCode()
      result = result * 37 + actionButton.hashCode()
      result = result * 37 + actionIndex.hashCode()
      result = result * 37 + actionMasked.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + x.hashCode()
      result = result * 37 + y.hashCode()
      result = result * 37 + toolType.hashCode()
      result = result * 37 + toolMajor.hashCode()
      result = result * 37 + toolMinor.hashCode()
      result = result * 37 + touchMajor.hashCode()
      result = result * 37 + touchMinor.hashCode()
      result = result * 37 + buttonState.hashCode()
      result = result * 37 + size.hashCode()
      result = result * 37 + classification.hashCode()
      result = result * 37 + metaState.hashCode()
      result = result * 37 + flags.hashCode()
      result = result * 37 + edgeFlags.hashCode()
      result = result * 37 + pointerCount.hashCode()
      result = result * 37 + eventTime.hashCode()
      result = result * 37 + eventTimeNanos.hashCode()
      result = result * 37 + downTime.hashCode()
      result = result * 37 + deviceId.hashCode()
      result = result * 37 + source.hashCode()
      result = result * 37 + raw_x.hashCode()
      result = result * 37 + raw_y.hashCode()
      result = result * 37 + pressure.hashCode()
      result = result * 37 + precision_x.hashCode()
      result = result * 37 + precision_y.hashCode()
      result = result * 37 + orientation.hashCode()
      // Stores the result for later calls; a race between threads can only write the same value
      // twice.
      super.hashCode = result
    }
    return result
  }

  // Scalar fields always appear, even at zero, while a list appears only when it is non-empty.
  // unknownFields is never shown. For example, a default instance with pointerCount set to 1
  // prints every scalar with pointerCount=1 and no list entries.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """action=$action"""
    result += """actionButton=$actionButton"""
    result += """actionIndex=$actionIndex"""
    result += """actionMasked=$actionMasked"""
    if (id.isNotEmpty()) result += """id=$id"""
    if (x.isNotEmpty()) result += """x=$x"""
    if (y.isNotEmpty()) result += """y=$y"""
    if (toolType.isNotEmpty()) result += """toolType=$toolType"""
    if (toolMajor.isNotEmpty()) result += """toolMajor=$toolMajor"""
    if (toolMinor.isNotEmpty()) result += """toolMinor=$toolMinor"""
    if (touchMajor.isNotEmpty()) result += """touchMajor=$touchMajor"""
    if (touchMinor.isNotEmpty()) result += """touchMinor=$touchMinor"""
    result += """buttonState=$buttonState"""
    if (size.isNotEmpty()) result += """size=$size"""
    result += """classification=$classification"""
    result += """metaState=$metaState"""
    result += """flags=$flags"""
    result += """edgeFlags=$edgeFlags"""
    result += """pointerCount=$pointerCount"""
    result += """eventTime=$eventTime"""
    result += """eventTimeNanos=$eventTimeNanos"""
    result += """downTime=$downTime"""
    result += """deviceId=$deviceId"""
    result += """source=$source"""
    if (raw_x.isNotEmpty()) result += """raw_x=$raw_x"""
    if (raw_y.isNotEmpty()) result += """raw_y=$raw_y"""
    if (pressure.isNotEmpty()) result += """pressure=$pressure"""
    result += """precision_x=$precision_x"""
    result += """precision_y=$precision_y"""
    result += """orientation=$orientation"""
    // Joins the parts as MotionEventProto{action=0, actionButton=0, ...} with a comma and a space
    // between entries.
    return result.joinToString(prefix = "MotionEventProto{", separator = ", ", postfix = "}")
  }

  // Every parameter defaults to the current value, so a call names only the fields to change, as
  // in copy(pointerCount = 2). The result goes through the primary constructor, so its lists pass
  // through immutableCopyOf again.
  fun copy(
    action: Int = this.action,
    actionButton: Int = this.actionButton,
    actionIndex: Int = this.actionIndex,
    actionMasked: Int = this.actionMasked,
    id: List<Int> = this.id,
    x: List<Float> = this.x,
    y: List<Float> = this.y,
    toolType: List<Int> = this.toolType,
    toolMajor: List<Float> = this.toolMajor,
    toolMinor: List<Float> = this.toolMinor,
    touchMajor: List<Float> = this.touchMajor,
    touchMinor: List<Float> = this.touchMinor,
    buttonState: Int = this.buttonState,
    size: List<Float> = this.size,
    classification: Int = this.classification,
    metaState: Int = this.metaState,
    flags: Int = this.flags,
    edgeFlags: Int = this.edgeFlags,
    pointerCount: Int = this.pointerCount,
    eventTime: Long = this.eventTime,
    eventTimeNanos: Long = this.eventTimeNanos,
    downTime: Long = this.downTime,
    deviceId: Int = this.deviceId,
    source: Int = this.source,
    raw_x: List<Float> = this.raw_x,
    raw_y: List<Float> = this.raw_y,
    pressure: List<Float> = this.pressure,
    precision_x: Float = this.precision_x,
    precision_y: Float = this.precision_y,
    orientation: Float = this.orientation,
    unknownFields: ByteString = this.unknownFields
  ): MotionEventProto = MotionEventProto(action, actionButton, actionIndex, actionMasked, id, x, y,
      toolType, toolMajor, toolMinor, touchMajor, touchMinor, buttonState, size, classification,
      metaState, flags, edgeFlags, pointerCount, eventTime, eventTimeNanos, downTime, deviceId,
      source, raw_x, raw_y, pressure, precision_x, precision_y, orientation, unknownFields)

  // ADAPTER is the single codec for this type: Message reads it for encoding, and decode, redact
  // and size calculation all live in the object below.
  companion object {
    // JvmField exposes ADAPTER as a static field, so Java code reads MotionEventProto.ADAPTER
    // without a getter.
    @JvmField
    val ADAPTER: ProtoAdapter<MotionEventProto> = object : ProtoAdapter<MotionEventProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      MotionEventProto::class, 
      "type.googleapis.com/com.google.inputrecorder.proto.MotionEventProto", 
      Syntax.PROTO_3, 
      null, 
      "input.proto"
    ) {
      // Must agree byte for byte with encode: a parent message writes this number as the length
      // prefix before calling encode, so a field counted here but skipped there (or the reverse)
      // corrupts the stream. Example: action = 2 adds 2 (a one-byte key plus a one-byte varint),
      // and x = [1f, 2f] adds 10 (key, one-byte length, eight float bytes).
      override fun encodedSize(value: MotionEventProto): Int {
        // Starts from the raw unknown bytes, because encode writes them back unchanged.
        var size = value.unknownFields.size
        if (value.action != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.action)
        if (value.actionButton != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.actionButton)
        if (value.actionIndex != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.actionIndex)
        if (value.actionMasked != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.actionMasked)
        // Repeated fields have no zero test here; the packed adapter decides how much an empty
        // list costs, so the same call must stay in encode.
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(5, value.id)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(6, value.x)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(7, value.y)
        size += ProtoAdapter.INT32.asPacked().encodedSizeWithTag(8, value.toolType)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(9, value.toolMajor)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(10, value.toolMinor)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(31, value.touchMajor)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(32, value.touchMinor)
        if (value.buttonState != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.buttonState)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(12, value.size)
        if (value.classification != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(14, value.classification)
        if (value.metaState != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(15, value.metaState)
        if (value.flags != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.flags)
        if (value.edgeFlags != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(17, value.edgeFlags)
        if (value.pointerCount != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(18, value.pointerCount)
        if (value.eventTime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(20, value.eventTime)
        if (value.eventTimeNanos != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(21, value.eventTimeNanos)
        if (value.downTime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(22, value.downTime)
        if (value.deviceId != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(23, value.deviceId)
        if (value.source != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(24, value.source)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(26, value.raw_x)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(27, value.raw_y)
        size += ProtoAdapter.FLOAT.asPacked().encodedSizeWithTag(28, value.pressure)
        // equals on a Float compares exact bit patterns rather than IEEE values, so -0.0f is
        // encoded to keep its sign, and NaN is encoded too; only positive 0.0f is skipped.
        if (!value.precision_x.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(29, value.precision_x)
        if (!value.precision_y.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(30, value.precision_y)
        if (!value.orientation.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(33, value.orientation)
        return size
      }

      // Writes the fields in schemaIndex order under the same tests as encodedSize, then appends
      // the unknown bytes last. Example: with only tag 31 and tag 11 set, tag 31 still comes first
      // because touchMajor precedes buttonState in the schema.
      override fun encode(writer: ProtoWriter, value: MotionEventProto) {
        if (value.action != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action)
        if (value.actionButton != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.actionButton)
        if (value.actionIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.actionIndex)
        if (value.actionMasked != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.actionMasked)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 5, value.id)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 6, value.x)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 7, value.y)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 8, value.toolType)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 9, value.toolMajor)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 10, value.toolMinor)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 31, value.touchMajor)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 32, value.touchMinor)
        if (value.buttonState != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.buttonState)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 12, value.size)
        if (value.classification != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.classification)
        if (value.metaState != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.metaState)
        if (value.flags != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.flags)
        if (value.edgeFlags != 0) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.edgeFlags)
        if (value.pointerCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.pointerCount)
        if (value.eventTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 20, value.eventTime)
        if (value.eventTimeNanos != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 21, value.eventTimeNanos)
        if (value.downTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 22, value.downTime)
        if (value.deviceId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.deviceId)
        if (value.source != 0) ProtoAdapter.INT32.encodeWithTag(writer, 24, value.source)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 26, value.raw_x)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 27, value.raw_y)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 28, value.pressure)
        if (!value.precision_x.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 29, value.precision_x)
        if (!value.precision_y.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 30, value.precision_y)
        if (!value.orientation.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 33, value.orientation)
        // Unknown fields go last, so decoders reading the known fields first see them in the order
        // written above.
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end, so the calls run in exactly the
      // opposite order to the forward encode and yield the same byte sequence. Any field added to
      // or moved in one overload has to be mirrored here in reverse.
      override fun encode(writer: ReverseProtoWriter, value: MotionEventProto) {
        // Written first here, so they land after every known field, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (!value.orientation.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 33, value.orientation)
        if (!value.precision_y.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 30, value.precision_y)
        if (!value.precision_x.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 29, value.precision_x)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 28, value.pressure)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 27, value.raw_y)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 26, value.raw_x)
        if (value.source != 0) ProtoAdapter.INT32.encodeWithTag(writer, 24, value.source)
        if (value.deviceId != 0) ProtoAdapter.INT32.encodeWithTag(writer, 23, value.deviceId)
        if (value.downTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 22, value.downTime)
        if (value.eventTimeNanos != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 21, value.eventTimeNanos)
        if (value.eventTime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 20, value.eventTime)
        if (value.pointerCount != 0) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.pointerCount)
        if (value.edgeFlags != 0) ProtoAdapter.INT32.encodeWithTag(writer, 17, value.edgeFlags)
        if (value.flags != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.flags)
        if (value.metaState != 0) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.metaState)
        if (value.classification != 0) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.classification)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 12, value.size)
        if (value.buttonState != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.buttonState)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 32, value.touchMinor)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 31, value.touchMajor)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 10, value.toolMinor)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 9, value.toolMajor)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 8, value.toolType)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 7, value.y)
        ProtoAdapter.FLOAT.asPacked().encodeWithTag(writer, 6, value.x)
        ProtoAdapter.INT32.asPacked().encodeWithTag(writer, 5, value.id)
        if (value.actionMasked != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.actionMasked)
        if (value.actionIndex != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.actionIndex)
        if (value.actionButton != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.actionButton)
        if (value.action != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action)
      }

      // Starts every field at its proto3 default and overwrites it as tags arrive, so a tag
      // missing from the input leaves zero or an empty list. When a scalar tag appears more than
      // once, the last value read wins. forEachTag runs the block once per field and returns the
      // bytes gathered by readUnknownField, which become unknownFields.
      override fun decode(reader: ProtoReader): MotionEventProto {
        var action: Int = 0
        var actionButton: Int = 0
        var actionIndex: Int = 0
        var actionMasked: Int = 0
        // Lists start as null and are created only when their tag is first seen, so a message
        // without that field does no list allocation.
        var id: MutableList<Int>? = null
        var x: MutableList<Float>? = null
        var y: MutableList<Float>? = null
        var toolType: MutableList<Int>? = null
        var toolMajor: MutableList<Float>? = null
        var toolMinor: MutableList<Float>? = null
        var touchMajor: MutableList<Float>? = null
        var touchMinor: MutableList<Float>? = null
        var buttonState: Int = 0
        var size: MutableList<Float>? = null
        var classification: Int = 0
        var metaState: Int = 0
        var flags: Int = 0
        var edgeFlags: Int = 0
        var pointerCount: Int = 0
        var eventTime: Long = 0L
        var eventTimeNanos: Long = 0L
        var downTime: Long = 0L
        var deviceId: Int = 0
        var source: Int = 0
        var raw_x: MutableList<Float>? = null
        var raw_y: MutableList<Float>? = null
        var pressure: MutableList<Float>? = null
        var precision_x: Float = 0.0f
        var precision_y: Float = 0.0f
        var orientation: Float = 0.0f
        // Repeated fields are presized from the remaining field length and the minimum element size.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // INT32 decoding reads a varint and keeps its low 32 bits, so a ten-byte negative
            // value reads back as the original negative Int.
            1 -> action = ProtoAdapter.INT32.decode(reader)
            2 -> actionButton = ProtoAdapter.INT32.decode(reader)
            3 -> actionIndex = ProtoAdapter.INT32.decode(reader)
            4 -> actionMasked = ProtoAdapter.INT32.decode(reader)
            // Each visit of tag 5 appends exactly one element, so a packed record with three
            // values triggers this branch three times.
            5 -> {
              if (id == null) {
                // Divides the bytes left in the field by the smallest size of one element, one
                // byte for an INT32 varint, to get an upper bound for the capacity. The
                // coerceAtMost keeps the Long from overflowing when it is narrowed to Int. For
                // example, 7 bytes give capacity 7 even if some values take several bytes.
                id = ArrayList((reader.nextFieldMinLengthInBytes() / 1).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              // The double bang is needed because id is a local var captured by the lambda, so
              // Kotlin cannot smart-cast it; it was set just above, so it is never null here.
              id!!.add(ProtoAdapter.INT32.decode(reader))
            }
            6 -> {
              if (x == null) {
                // Floats are always four bytes, so a 12-byte packed record presizes the list to
                // exactly 3 elements.
                x = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              x!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            7 -> {
              if (y == null) {
                y = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              y!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            8 -> {
              if (toolType == null) {
                // toolType is an INT32 list like id, so it also divides by one byte.
                toolType = ArrayList((reader.nextFieldMinLengthInBytes() / 1).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              toolType!!.add(ProtoAdapter.INT32.decode(reader))
            }
            9 -> {
              if (toolMajor == null) {
                toolMajor = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              toolMajor!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            10 -> {
              if (toolMinor == null) {
                toolMinor = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              toolMinor!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            31 -> {
              if (touchMajor == null) {
                touchMajor = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              touchMajor!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            32 -> {
              if (touchMinor == null) {
                touchMinor = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              touchMinor!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            11 -> buttonState = ProtoAdapter.INT32.decode(reader)
            12 -> {
              if (size == null) {
                // size shares the float presizing rule; a record whose length is not a multiple of
                // four only makes the capacity round down.
                size = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              size!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            14 -> classification = ProtoAdapter.INT32.decode(reader)
            15 -> metaState = ProtoAdapter.INT32.decode(reader)
            16 -> flags = ProtoAdapter.INT32.decode(reader)
            17 -> edgeFlags = ProtoAdapter.INT32.decode(reader)
            18 -> pointerCount = ProtoAdapter.INT32.decode(reader)
            20 -> eventTime = ProtoAdapter.INT64.decode(reader)
            21 -> eventTimeNanos = ProtoAdapter.INT64.decode(reader)
            22 -> downTime = ProtoAdapter.INT64.decode(reader)
            23 -> deviceId = ProtoAdapter.INT32.decode(reader)
            24 -> source = ProtoAdapter.INT32.decode(reader)
            26 -> {
              if (raw_x == null) {
                raw_x = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              raw_x!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            27 -> {
              if (raw_y == null) {
                raw_y = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              raw_y!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            28 -> {
              if (pressure == null) {
                pressure = ArrayList((reader.nextFieldMinLengthInBytes() / 4).coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
              }
              pressure!!.add(ProtoAdapter.FLOAT.decode(reader))
            }
            29 -> precision_x = ProtoAdapter.FLOAT.decode(reader)
            30 -> precision_y = ProtoAdapter.FLOAT.decode(reader)
            // Tags 13, 19, 25 and any number above 33 fall through to readUnknownField, which
            // keeps their bytes for unknownFields.
            33 -> orientation = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Lists that never appeared become emptyList(), and the constructor then stores every list
        // through immutableCopyOf, so the returned message exposes no list that this decoder could
        // still change.
        return MotionEventProto(
          action = action,
          actionButton = actionButton,
          actionIndex = actionIndex,
          actionMasked = actionMasked,
          id = id ?: emptyList(),
          x = x ?: emptyList(),
          y = y ?: emptyList(),
          toolType = toolType ?: emptyList(),
          toolMajor = toolMajor ?: emptyList(),
          toolMinor = toolMinor ?: emptyList(),
          touchMajor = touchMajor ?: emptyList(),
          touchMinor = touchMinor ?: emptyList(),
          buttonState = buttonState,
          size = size ?: emptyList(),
          classification = classification,
          metaState = metaState,
          flags = flags,
          edgeFlags = edgeFlags,
          pointerCount = pointerCount,
          eventTime = eventTime,
          eventTimeNanos = eventTimeNanos,
          downTime = downTime,
          deviceId = deviceId,
          source = source,
          raw_x = raw_x ?: emptyList(),
          raw_y = raw_y ?: emptyList(),
          pressure = pressure ?: emptyList(),
          precision_x = precision_x,
          precision_y = precision_y,
          orientation = orientation,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so every known value, coordinates included, survives; only
      // unrecognised bytes are dropped. Example: a message with unknown tag 13 comes back equal to
      // itself minus that tag.
      override fun redact(value: MotionEventProto): MotionEventProto = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // The constant version number used by Java serialization for this class is zero.
    private const val serialVersionUID: Long = 0L
  }
}
