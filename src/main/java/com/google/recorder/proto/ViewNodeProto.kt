/*
 * Defines an immutable protobuf message for one node of a view hierarchy: text and identifier
 * strings, boolean state flags, integer positions, optional bounds and a recursive list of child
 * nodes. It also defines the Wire adapter that converts the node to and from the proto3 binary
 * format. The constructor holds all state, and equals, hashCode and toString walk every field, so
 * a node compares, hashes and prints together with its whole subtree. The companion ADAPTER does
 * all binary work. encodedSize and both encode methods skip fields still at their default value,
 * decode accepts tags in any order and rebuilds the node through the constructor, and redact
 * recurses into bounds and children.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each constructor field carries its wire tag and adapter in its WireField annotation.
 * OMIT_IDENTITY matches the adapter below, which writes nothing for 0, an empty string, false or a
 * null bounds, so a node built with all defaults encodes only its unknown fields. Tags run from 2
 * to 26, and children on tag 21 is a plain parameter stored in the body. schemaIndex follows tag
 * order, which is why children takes index 19 between child_count and hint_text. unknownFields
 * holds bytes for tags this class does not handle, so they survive a decode followed by a
 * re-encode.
 */
public class ViewNodeProto(
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val depth: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val index: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val text: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "resourceId",
    schemaIndex = 3,
  )
  public val resource_id: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val clazz: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val pkg: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "contentDesc",
    schemaIndex = 6,
  )
  public val content_desc: String = "",
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val checkable: Boolean = false,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val checked: Boolean = false,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  public val clickable: Boolean = false,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  public val enabled: Boolean = false,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  public val focusable: Boolean = false,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  public val focused: Boolean = false,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  public val scrollable: Boolean = false,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "longClickable",
    schemaIndex = 14,
  )
  public val long_clickable: Boolean = false,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
  )
  public val password: Boolean = false,
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  public val selected: Boolean = false,
  @field:WireField(
    tag = 19,
    adapter = "com.google.recorder.proto.RectProto#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17,
  )
  public val bounds: RectProto? = null,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "childCount",
    schemaIndex = 18,
  )
  public val child_count: Int = 0,
  children: List<ViewNodeProto> = emptyList(),
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hintText",
    schemaIndex = 20,
  )
  public val hint_text: String = "",
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isLeaf",
    schemaIndex = 21,
  )
  public val is_leaf: Boolean = false,
  @field:WireField(
    tag = 24,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "drawingOrderInParent",
    schemaIndex = 22,
  )
  public val drawing_order_in_parent: Int = 0,
  @field:WireField(
    tag = 25,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "windowId",
    schemaIndex = 23,
  )
  public val window_id: Int = 0,
  @field:WireField(
    tag = 26,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayId",
    schemaIndex = 24,
  )
  public val display_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ViewNodeProto, Nothing>(ADAPTER, unknownFields) {
  // REPEATED means each element is written as its own tag-21 record rather than as one combined
  // block. The adapter named here is this class's own, so a tree of any depth is encoded and
  // decoded by recursion, one level per child.
  @WireField(
    tag = 21,
    adapter = "com.google.recorder.proto.ViewNodeProto#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 19,
  )
  // Every construction, including decode and copy, routes the incoming list through
  // immutableCopyOf together with the field name, instead of storing the argument directly.
  public val children: List<ViewNodeProto> = immutableCopyOf("children", children)

  // Hidden from Kotlin callers, and the body always throws AssertionError; make changed instances
  // with copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  // Compares unknown fields first, then every declared field in tag order. children uses List
  // equality, which calls equals on each child, so two nodes are equal only when their whole
  // subtrees match element by element in the same order.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ViewNodeProto) return false
    if (unknownFields != other.unknownFields) return false
    if (depth != other.depth) return false
    if (index != other.index) return false
    if (text != other.text) return false
    if (resource_id != other.resource_id) return false
    if (clazz != other.clazz) return false
    if (pkg != other.pkg) return false
    if (content_desc != other.content_desc) return false
    if (checkable != other.checkable) return false
    if (checked != other.checked) return false
    if (clickable != other.clickable) return false
    if (enabled != other.enabled) return false
    if (focusable != other.focusable) return false
    if (focused != other.focused) return false
    if (scrollable != other.scrollable) return false
    if (long_clickable != other.long_clickable) return false
    if (password != other.password) return false
    if (selected != other.selected) return false
    if (bounds != other.bounds) return false
    if (child_count != other.child_count) return false
    if (children != other.children) return false
    if (hint_text != other.hint_text) return false
    if (is_leaf != other.is_leaf) return false
    if (drawing_order_in_parent != other.drawing_order_in_parent) return false
    if (window_id != other.window_id) return false
    if (display_id != other.display_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode here is the value cached in the Message base class. While it is 0 the block below
    // computes and stores the result, so later calls return at once; a result that happens to be
    // exactly 0 is computed again on each call.
    var result = hashCode
    if (result == 0) {
      // Starts from unknownFields and folds in each field with multiplier 37, in the same order
      // equals checks them. For example, a running value of 5 followed by a depth of 2 gives
      // 5*37+2 = 187. Int overflow simply wraps.
      result = unknownFields.hashCode()
      result = result * 37 + depth.hashCode()
      result = result * 37 + index.hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + resource_id.hashCode()
      result = result * 37 + clazz.hashCode()
      result = result * 37 + pkg.hashCode()
      result = result * 37 + content_desc.hashCode()
      result = result * 37 + checkable.hashCode()
      result = result * 37 + checked.hashCode()
      result = result * 37 + clickable.hashCode()
      result = result * 37 + enabled.hashCode()
      result = result * 37 + focusable.hashCode()
      result = result * 37 + focused.hashCode()
      result = result * 37 + scrollable.hashCode()
      result = result * 37 + long_clickable.hashCode()
      result = result * 37 + password.hashCode()
      result = result * 37 + selected.hashCode()
      // A null bounds adds 0 at this step.
      result = result * 37 + (bounds?.hashCode() ?: 0)
      result = result * 37 + child_count.hashCode()
      // children.hashCode() asks every child for its hash, so the first call on a root walks the
      // whole tree.
      result = result * 37 + children.hashCode()
      result = result * 37 + hint_text.hashCode()
      result = result * 37 + is_leaf.hashCode()
      result = result * 37 + drawing_order_in_parent.hashCode()
      result = result * 37 + window_id.hashCode()
      result = result * 37 + display_id.hashCode()
      hashCode = result
    }
    return result
  }

  // Joins one name=value entry per field into a single string. Numbers and booleans print as they
  // are, even at their default values.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """depth=$depth"""
    result += """index=$index"""
    // String fields pass through sanitize before being printed.
    result += """text=${sanitize(text)}"""
    result += """resource_id=${sanitize(resource_id)}"""
    result += """clazz=${sanitize(clazz)}"""
    result += """pkg=${sanitize(pkg)}"""
    result += """content_desc=${sanitize(content_desc)}"""
    result += """checkable=$checkable"""
    result += """checked=$checked"""
    result += """clickable=$clickable"""
    result += """enabled=$enabled"""
    result += """focusable=$focusable"""
    result += """focused=$focused"""
    result += """scrollable=$scrollable"""
    result += """long_clickable=$long_clickable"""
    result += """password=$password"""
    result += """selected=$selected"""
    // bounds is left out when null and children when empty, so a leaf with no bounds shows
    // neither; every other default, such as index=0, still appears.
    if (bounds != null) result += """bounds=$bounds"""
    result += """child_count=$child_count"""
    // Printing children calls toString on each child, so the output grows with the size of the
    // subtree.
    if (children.isNotEmpty()) result += """children=$children"""
    result += """hint_text=${sanitize(hint_text)}"""
    result += """is_leaf=$is_leaf"""
    result += """drawing_order_in_parent=$drawing_order_in_parent"""
    result += """window_id=$window_id"""
    result += """display_id=$display_id"""
    // For example, a node with only depth 1 set prints as ViewNodeProto{depth=1, index=0, ...
    // display_id=0}.
    return result.joinToString(prefix = "ViewNodeProto{", separator = ", ", postfix = "}")
  }

  // Returns a new node in which the named arguments are replaced and everything else, including
  // unknownFields, comes from this node. The result is built through the primary constructor, so
  // its children list goes through the same immutableCopyOf step.
  public fun copy(
    depth: Int = this.depth,
    index: Int = this.index,
    text: String = this.text,
    resource_id: String = this.resource_id,
    clazz: String = this.clazz,
    pkg: String = this.pkg,
    content_desc: String = this.content_desc,
    checkable: Boolean = this.checkable,
    checked: Boolean = this.checked,
    clickable: Boolean = this.clickable,
    enabled: Boolean = this.enabled,
    focusable: Boolean = this.focusable,
    focused: Boolean = this.focused,
    scrollable: Boolean = this.scrollable,
    long_clickable: Boolean = this.long_clickable,
    password: Boolean = this.password,
    selected: Boolean = this.selected,
    bounds: RectProto? = this.bounds,
    child_count: Int = this.child_count,
    children: List<ViewNodeProto> = this.children,
    hint_text: String = this.hint_text,
    is_leaf: Boolean = this.is_leaf,
    drawing_order_in_parent: Int = this.drawing_order_in_parent,
    window_id: Int = this.window_id,
    display_id: Int = this.display_id,
    unknownFields: ByteString = this.unknownFields,
  ): ViewNodeProto = ViewNodeProto(depth, index, text, resource_id, clazz, pkg, content_desc,
      checkable, checked, clickable, enabled, focusable, focused, scrollable, long_clickable,
      password, selected, bounds, child_count, children, hint_text, is_leaf,
      drawing_order_in_parent, window_id, display_id, unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER to Java as a static field. It is the adapter passed to the Message
    // superclass and the one named in the children annotation. Its constructor arguments mark the
    // message as length-delimited on the wire and give its type URL, proto3 syntax, no identity
    // value and the source file state.proto.
    @JvmField
    public val ADAPTER: ProtoAdapter<ViewNodeProto> = object :
        ProtoAdapter<ViewNodeProto>(
      FieldEncoding.LENGTH_DELIMITED, 
      ViewNodeProto::class, 
      "type.googleapis.com/com.google.recorder.proto.ViewNodeProto", 
      PROTO_3, 
      null, 
      "state.proto"
    ) {
      // Must agree byte for byte with both encode methods, because this size is used as the length
      // prefix when the node is nested. Each present field costs a key plus its value. Depth 3
      // under tag 2 takes one key byte and one value byte, 2 in all. Text "ab" under tag 4 takes a
      // key byte, a length byte and 2 data bytes, 4 in all.
      public override fun encodedSize(`value`: ViewNodeProto): Int  {
        var size = value.unknownFields.size
        // A negative int32 is still written, and as a varint it takes ten value bytes.
        if (value.depth != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.depth)
        if (value.index != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.index)
        if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.text)
        if (value.resource_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(5, value.resource_id)
        if (value.clazz != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.clazz)
        if (value.pkg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.pkg)
        if (value.content_desc != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(8, value.content_desc)
        if (value.checkable) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.checkable)
        if (value.checked) size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.checked)
        if (value.clickable) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.clickable)
        if (value.enabled) size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.enabled)
        if (value.focusable) size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.focusable)
        if (value.focused) size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.focused)
        if (value.scrollable) size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.scrollable)
        // From tag 16 on, the key (the tag shifted left three bits plus the wire type) is at least
        // 128, so it needs two varint bytes. A true long_clickable therefore costs 3 bytes rather
        // than 2.
        if (value.long_clickable) size += ProtoAdapter.BOOL.encodedSizeWithTag(16,
            value.long_clickable)
        if (value.password) size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.password)
        if (value.selected) size += ProtoAdapter.BOOL.encodedSizeWithTag(18, value.selected)
        // bounds is counted whenever it is non-null, even if every field inside it is at its
        // default; its size includes the nested length prefix.
        if (value.bounds != null) size += RectProto.ADAPTER.encodedSizeWithTag(19, value.bounds)
        if (value.child_count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(20,
            value.child_count)
        // The repeated adapter adds one tag-21 record per child, each with its own length prefix
        // and recursively computed size. An empty list adds 0, so no emptiness check is needed.
        size += ViewNodeProto.ADAPTER.asRepeated().encodedSizeWithTag(21, value.children)
        if (value.hint_text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(22,
            value.hint_text)
        if (value.is_leaf) size += ProtoAdapter.BOOL.encodedSizeWithTag(23, value.is_leaf)
        if (value.drawing_order_in_parent != 0) size +=
            ProtoAdapter.INT32.encodedSizeWithTag(24, value.drawing_order_in_parent)
        if (value.window_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(25,
            value.window_id)
        if (value.display_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(26,
            value.display_id)
        return size
      }

      // Writes present fields in ascending tag order and then appends the stored unknown fields.
      // After a decode and re-encode, unrecognised tags therefore come after all known fields.
      public override fun encode(writer: ProtoWriter, `value`: ViewNodeProto): Unit {
        if (value.depth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.depth)
        if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.index)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.text)
        if (value.resource_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.resource_id)
        if (value.clazz != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.clazz)
        if (value.pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pkg)
        if (value.content_desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.content_desc)
        if (value.checkable) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.checkable)
        if (value.checked) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.checked)
        if (value.clickable) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.clickable)
        if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.enabled)
        if (value.focusable) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.focusable)
        if (value.focused) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.focused)
        if (value.scrollable) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.scrollable)
        if (value.long_clickable) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.long_clickable)
        if (value.password) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.password)
        if (value.selected) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.selected)
        if (value.bounds != null) RectProto.ADAPTER.encodeWithTag(writer, 19, value.bounds)
        if (value.child_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.child_count)
        // Each child is encoded through this same adapter, so nested nodes recurse through this
        // method.
        ViewNodeProto.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.children)
        if (value.hint_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.hint_text)
        if (value.is_leaf) ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.is_leaf)
        if (value.drawing_order_in_parent != 0) ProtoAdapter.INT32.encodeWithTag(writer, 24,
            value.drawing_order_in_parent)
        if (value.window_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 25, value.window_id)
        if (value.display_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 26, value.display_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end toward the start. This method therefore
      // emits the unknown fields first and then the tags from 26 down to 2, and the finished bytes
      // read in the same order as the forward encode. Writing back to front means each nested
      // message's length is known once its body is written, without a separate size pass.
      public override fun encode(writer: ReverseProtoWriter, `value`: ViewNodeProto): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.display_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 26, value.display_id)
        if (value.window_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 25, value.window_id)
        if (value.drawing_order_in_parent != 0) ProtoAdapter.INT32.encodeWithTag(writer, 24,
            value.drawing_order_in_parent)
        if (value.is_leaf) ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.is_leaf)
        if (value.hint_text != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.hint_text)
        ViewNodeProto.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.children)
        if (value.child_count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.child_count)
        if (value.bounds != null) RectProto.ADAPTER.encodeWithTag(writer, 19, value.bounds)
        if (value.selected) ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.selected)
        if (value.password) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.password)
        if (value.long_clickable) ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.long_clickable)
        if (value.scrollable) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.scrollable)
        if (value.focused) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.focused)
        if (value.focusable) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.focusable)
        if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.enabled)
        if (value.clickable) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.clickable)
        if (value.checked) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.checked)
        if (value.checkable) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.checkable)
        if (value.content_desc != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.content_desc)
        if (value.pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pkg)
        if (value.clazz != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.clazz)
        if (value.resource_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.resource_id)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.text)
        if (value.index != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.index)
        if (value.depth != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.depth)
      }

      // Every local starts at its proto3 default, so a tag absent from the input keeps that
      // default. An empty input yields a node equal to one built with no arguments.
      public override fun decode(reader: ProtoReader): ViewNodeProto  {
        var depth = 0
        var index = 0
        var text = ""
        var resource_id = ""
        var clazz = ""
        var pkg = ""
        var content_desc = ""
        var checkable = false
        var checked = false
        var clickable = false
        var enabled = false
        var focusable = false
        var focused = false
        var scrollable = false
        var long_clickable = false
        var password = false
        var selected = false
        var bounds: RectProto? = null
        var child_count = 0
        val children = mutableListOf<ViewNodeProto>()
        var hint_text = ""
        var is_leaf = false
        var drawing_order_in_parent = 0
        var window_id = 0
        var display_id = 0
        // forEachTag reads tags until the end of this message, in whatever order they arrive. It
        // returns the bytes gathered by readUnknownField for tags not listed below, and these
        // become the node's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A scalar tag that appears more than once keeps its last value; for example, depth
            // read as 1 and then as 4 ends as 4.
            2 -> depth = ProtoAdapter.INT32.decode(reader)
            3 -> index = ProtoAdapter.INT32.decode(reader)
            4 -> text = ProtoAdapter.STRING.decode(reader)
            5 -> resource_id = ProtoAdapter.STRING.decode(reader)
            6 -> clazz = ProtoAdapter.STRING.decode(reader)
            7 -> pkg = ProtoAdapter.STRING.decode(reader)
            8 -> content_desc = ProtoAdapter.STRING.decode(reader)
            9 -> checkable = ProtoAdapter.BOOL.decode(reader)
            10 -> checked = ProtoAdapter.BOOL.decode(reader)
            11 -> clickable = ProtoAdapter.BOOL.decode(reader)
            12 -> enabled = ProtoAdapter.BOOL.decode(reader)
            13 -> focusable = ProtoAdapter.BOOL.decode(reader)
            14 -> focused = ProtoAdapter.BOOL.decode(reader)
            15 -> scrollable = ProtoAdapter.BOOL.decode(reader)
            16 -> long_clickable = ProtoAdapter.BOOL.decode(reader)
            17 -> password = ProtoAdapter.BOOL.decode(reader)
            18 -> selected = ProtoAdapter.BOOL.decode(reader)
            // A second tag-19 record replaces the earlier bounds rather than combining with it.
            19 -> bounds = RectProto.ADAPTER.decode(reader)
            20 -> child_count = ProtoAdapter.INT32.decode(reader)
            // Each tag-21 record decodes a whole child node recursively and appends it, so
            // children keep their input order. The nesting depth of the input sets the recursion
            // depth.
            21 -> children.add(ViewNodeProto.ADAPTER.decode(reader))
            22 -> hint_text = ProtoAdapter.STRING.decode(reader)
            23 -> is_leaf = ProtoAdapter.BOOL.decode(reader)
            24 -> drawing_order_in_parent = ProtoAdapter.INT32.decode(reader)
            25 -> window_id = ProtoAdapter.INT32.decode(reader)
            26 -> display_id = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Building through the constructor sends the collected mutable children list through
        // immutableCopyOf, the same as any other construction.
        return ViewNodeProto(
          depth = depth,
          index = index,
          text = text,
          resource_id = resource_id,
          clazz = clazz,
          pkg = pkg,
          content_desc = content_desc,
          checkable = checkable,
          checked = checked,
          clickable = clickable,
          enabled = enabled,
          focusable = focusable,
          focused = focused,
          scrollable = scrollable,
          long_clickable = long_clickable,
          password = password,
          selected = selected,
          bounds = bounds,
          child_count = child_count,
          children = children,
          hint_text = hint_text,
          is_leaf = is_leaf,
          drawing_order_in_parent = drawing_order_in_parent,
          window_id = window_id,
          display_id = display_id,
          unknownFields = unknownFields
        )
      }

      // Returns a copy in which bounds goes through RectProto's own redact and every child is
      // redacted by this adapter, so the whole subtree is processed. Unknown fields are dropped.
      // All other fields, including text and password, are kept as they are.
      public override fun redact(`value`: ViewNodeProto): ViewNodeProto  = value.copy(
        bounds = value.bounds?.let(RectProto.ADAPTER::redact),
        children = value.children.redactElements(ViewNodeProto.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for this Message subclass.
    private const val serialVersionUID: Long = 0L
  }
}
