/*
 * Describes one display by id, state, rotation and bounds. It is built from a live Display or from
 * a DisplayNodeProto, and toProto writes it back out.
 */
package com.google.recorder.view

import android.graphics.Point
import android.graphics.Rect
import android.view.Display
import com.google.recorder.proto.DisplayNodeProto

data class DisplayNode(
  val displayId: Int,
  val state: Int,
  val rotation: Int,
  val rect: Rect
) {
  fun toProto(): DisplayNodeProto {
    return DisplayNodeProto(
      display_id = displayId,
      state = state,
      rotation = rotation,
      rect = rect.toProto()
    )
  }

  companion object {
    fun fromDisplay(display: Display): DisplayNode {
      val rect = Rect()
      val size = Point()
      // The bounds are anchored at the origin and take the display's real size, so a 1080 by 2400
      // size gives left 0, top 0, right 1080, bottom 2400.
      display.getRealSize(size)
      rect.left = 0
      rect.top = 0
      rect.right = size.x
      rect.bottom = size.y
      return DisplayNode(display.displayId, display.state, display.rotation, rect)
    }

    fun fromProto(proto: DisplayNodeProto): DisplayNode {
      // The rect is required here, so a proto without one is rejected with
      // IllegalArgumentException.
      return DisplayNode(
        proto.display_id, proto.state, proto.rotation,
        proto.rect?.rectFromProto()
          ?: throw IllegalArgumentException("DisplayNodeProto did not have a rect associated.")
      )
    }
  }
}
