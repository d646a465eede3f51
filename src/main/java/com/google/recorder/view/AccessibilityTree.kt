/*
 * Holds the displays and windows seen at an event, with its time in nanoseconds, and converts the
 * whole snapshot to and from AccessibilityTreeProto element by element, keeping list order.
 */
package com.google.recorder.view

import com.google.recorder.proto.AccessibilityTreeProto

data class AccessibilityTree(
  val displays: List<DisplayNode>,
  val windows: List<WindowNode>,
  val eventNanoTime: Long,
) {
  fun toProto(): AccessibilityTreeProto {
    val displays = displays.map(DisplayNode::toProto)
    val windows = windows.map(WindowNode::toProto)
    return AccessibilityTreeProto(displays, windows, eventNanoTime)
  }

  companion object {
    /**
     * Returns an instance of the AccessibilityTree reconstructed from the serialized AccessibilityTreeProto [proto].
     */
    fun fromProto(proto: AccessibilityTreeProto): AccessibilityTree {
      // A failure in any child conversion ends the whole conversion with that exception, such as
      // DisplayNode.fromProto rejecting a display proto that has no rect.
      val displays = proto.displays.map(DisplayNode::fromProto)
      val windows = proto.windows.map(WindowNode::fromProto)
      return AccessibilityTree(displays, windows, proto.eventNanoTime)
    }
  }
}
