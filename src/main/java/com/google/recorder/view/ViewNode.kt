/*
 * Converts an accessibility node tree into an immutable, platform-independent tree of ViewNode
 * values, and converts that tree to and from ViewNodeProto messages. fromAccessibilityNodeInfo
 * recurses over visible children only. A one-element counter shared across the recursive calls
 * gives each node its pre-order number, and each child is recycled once it has been converted.
 * fromProto and toProto copy field by field and recurse through children, so both keep the tree
 * shape. The extension functions at the end gather non-null children and read screen bounds into
 * fresh Rect objects.
 */
package com.google.recorder.view

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import com.google.recorder.proto.ViewNodeProto

/** A data class representing a node in an Android view hierarchy. */
data class ViewNode(
  val depth: Int,
  val index: Int,
  val text: String,
  val resourceId: String,
  val clazz: String,
  val pkg: String,
  val contentDesc: String,
  val checkable: Boolean,
  val checked: Boolean,
  val clickable: Boolean,
  val enabled: Boolean,
  val focusable: Boolean,
  val focused: Boolean,
  val scrollable: Boolean,
  val longClickable: Boolean,
  val password: Boolean,
  val selected: Boolean,
  val bounds: Rect,
  val childCount: Int,
  val children: List<ViewNode>,
  val hintText: String,
  val isLeaf: Boolean,
  val drawingOrderInParent: Int,
  val windowId: Int,
  val displayId: Int,
) {
  companion object {
    /**
     * Creates a [ViewNode] in a system-independent representation from an [AccessibilityNodeInfo].
     */
    fun fromAccessibilityNodeInfo(
      depth: Int = 0,
      node: AccessibilityNodeInfo,
      displayNode: DisplayNode,
      indexPtr: IntArray = intArrayOf(1),
    ): ViewNode {
      // Computed once and used both for recursion and for isLeaf. A node whose children are all
      // invisible therefore counts as a leaf, even though childCount still reports the raw child
      // count.
      val visibleChildren = node.visibleChildren()
      // This node takes the counter's entry value, and each child the next one, so the nodes are
      // numbered in pre-order. With the default start of 1, the root gets index 1.
      val index = indexPtr[0]
      // Sorting runs after indices are assigned, so the children list follows drawing order while
      // the indices follow accessibility child order. As a result, indices in the list need not
      // increase.
      val children =
        visibleChildren
          .map {
            // The counter is bumped before the recursive call, so the child takes the next free
            // number. Example: the root gets 1, child A gets 2, A's only child gets 3, and the
            // root's second child then gets 4.
            indexPtr[0]++
            val viewNode: ViewNode = fromAccessibilityNodeInfo(depth + 1, it, displayNode, indexPtr)
            // Safe to release here because the returned ViewNode has already copied every value it
            // needs out of the child.
            @Suppress("deprecation")
            it.recycle()
            viewNode
          }
          .sortedBy { viewNode -> viewNode.drawingOrderInParent } // sort views by drawing order
      // Bounds are read into a new Rect, so the ViewNode owns a Rect that the accessibility node
      // does not share.
      val bounds = node.boundsInScreen()
      // Null CharSequence fields become empty strings, so every String field is non-null.
      return ViewNode(
        depth = depth,
        index = index,
        text = node.text?.toString() ?: "",
        resourceId = node.viewIdResourceName?.toString() ?: "",
        clazz = node.className?.toString() ?: "",
        pkg = node.packageName?.toString() ?: "",
        contentDesc = node.contentDescription?.toString() ?: "",
        checkable = node.isCheckable,
        checked = node.isChecked,
        clickable = node.isClickable,
        enabled = node.isEnabled,
        focusable = node.isFocusable,
        focused = node.isFocused,
        scrollable = node.isScrollable,
        longClickable = node.isLongClickable,
        password = node.isPassword,
        selected = node.isSelected,
        bounds = bounds,
        childCount = node.childCount,
        children = children,
        hintText = node.hintText?.toString() ?: "",
        isLeaf = visibleChildren.isEmpty(),
        drawingOrderInParent = node.drawingOrder,
        windowId = 0,
        displayId = displayNode.displayId,
      )
    }

    /** Creates a [ViewNode] from a [ViewNodeProto]. */
    fun fromProto(proto: ViewNodeProto): ViewNode =
      ViewNode(
        depth = proto.depth,
        index = proto.index,
        text = proto.text,
        resourceId = proto.resource_id,
        clazz = proto.clazz,
        pkg = proto.pkg,
        contentDesc = proto.content_desc,
        checkable = proto.checkable,
        checked = proto.checked,
        clickable = proto.clickable,
        enabled = proto.enabled,
        focusable = proto.focusable,
        focused = proto.focused,
        scrollable = proto.scrollable,
        longClickable = proto.long_clickable,
        password = proto.password,
        selected = proto.selected,
        bounds = proto.bounds?.rectFromProto() ?: throw IllegalArgumentException("ViewNodeProto did not " +
            "have bounds."),
        childCount = proto.child_count,
        children = proto.children.map { fromProto(it) },
        hintText = proto.hint_text,
        isLeaf = proto.is_leaf,
        drawingOrderInParent = proto.drawing_order_in_parent,
        windowId = proto.window_id,
        displayId = proto.display_id,
      )
  }

  /**
   * Recomputed from bounds on every access. For example, a 100 by 50 rect gives 5000. A rect with
   * right below left or bottom above top yields a negative factor.
   */
  val boundsArea: Int
    get() = bounds.width() * bounds.height()

  /** Converts this node to a [ViewNodeProto]. */
  fun toProto(): ViewNodeProto =
    ViewNodeProto(
      depth = depth,
      index = index,
      text = text,
      resource_id = resourceId,
      clazz = clazz,
      pkg = pkg,
      content_desc = contentDesc,
      checkable = checkable,
      checked = checked,
      clickable = clickable,
      enabled = enabled,
      focusable = focusable,
      focused = focused,
      scrollable = scrollable,
      long_clickable = longClickable,
      password = password,
      selected = selected,
      bounds = bounds.toProto(),
      child_count = childCount,
      children = children.map { it.toProto() },
      hint_text = hintText,
      is_leaf = isLeaf,
      drawing_order_in_parent = drawingOrderInParent,
      window_id = windowId,
      display_id = displayId,
    )
}

fun AccessibilityNodeInfo.visibleChildren() = children().filter { it.isVisibleToUser }

/**
 * Children that getChild returns as null are skipped, so the list can be shorter than childCount
 * and holds only non-null nodes in child order.
 */
fun AccessibilityNodeInfo.children(): List<AccessibilityNodeInfo> {
  val childList = mutableListOf<AccessibilityNodeInfo>()
  for (i in 0 until this.childCount) {
    val child: AccessibilityNodeInfo? = this.getChild(i)
    // `getChild()` can return null.
    if (child != null) {
      childList += child
    }
  }
  return childList
}

/**
 * Fills a new Rect on each call, so callers may modify the result freely.
 */
fun AccessibilityNodeInfo.boundsInScreen() = Rect().also { getBoundsInScreen(it) }

/**
 * Same as the node version, but for a window's screen bounds.
 */
fun AccessibilityWindowInfo.boundsInScreen() = Rect().also { getBoundsInScreen(it) }
