/*
 * Maps a window and its root view tree to and from WindowNodeProto, handing the root's conversion
 * to ViewNode in both directions.
 */
package com.google.recorder.view

import com.google.recorder.proto.ViewNodeProto
import com.google.recorder.proto.WindowNodeProto

data class WindowNode(
  val displayId: Int,
  val windowId: Int,
  val isActive: Boolean,
  val isFocused: Boolean,
  val rootViewNode: ViewNode,
) {

  /**
   * Copies the four scalar fields unchanged, so fromProto restores them from this output.
   */
  fun toProto() =
    WindowNodeProto(
      display_id = displayId,
      window_id = windowId,
      is_active = isActive,
      is_focused = isFocused,
      root_view_node = rootViewNode.toProto(),
    )

  companion object {
    fun fromProto(proto: WindowNodeProto): WindowNode {
      val rootViewNodeProto: ViewNodeProto? = proto.root_view_node
      val rootNode = rootViewNodeProto?.let { ViewNode.fromProto(it) }
      // A proto without root_view_node fails here with IllegalArgumentException, because the data
      // class needs a non-null root.
      require(rootNode != null) { "WindowNodeProto did not have a root view node." }
      return WindowNode(
        displayId = proto.display_id,
        windowId = proto.window_id,
        isActive = proto.is_active,
        isFocused = proto.is_focused,
        rootViewNode = rootNode,
      )
    }
  }
}
