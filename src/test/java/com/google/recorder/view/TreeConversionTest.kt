/*
 * Checks the conversion between AccessibilityTree and its proto: a tree of one display and one
 * active window, whose root holds a single button, must come back equal after encoding, decoding
 * and a pass through AccessibilityTree. It also checks that fromProto throws
 * IllegalArgumentException for a view without bounds, a window without a root view, or a display
 * without a rect.
 */
package com.google.recorder.view

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.recorder.proto.AccessibilityTreeProto
import com.google.recorder.proto.DisplayNodeProto
import com.google.recorder.proto.RectProto
import com.google.recorder.proto.ViewNodeProto
import com.google.recorder.proto.WindowNodeProto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TreeConversionTest {
  private val button = ViewNodeProto(
    depth = 1, index = 2, text = "OK", resource_id = "app:id/button", clazz = "android.widget.Button",
    clickable = true, bounds = RectProto(left = 0, top = 56, right = 320, bottom = 104), is_leaf = true,
  )
  private val root = ViewNodeProto(bounds = RectProto(right = 320, bottom = 470), child_count = 1, children = listOf(button))
  private val display = DisplayNodeProto(display_id = 0, state = 2, rotation = 1, rect = RectProto(right = 320, bottom = 470))

  @Test
  fun aTreeComesBackFromItsProto() {
    val proto = AccessibilityTreeProto(
      listOf(display), listOf(WindowNodeProto(window_id = 7, is_active = true, root_view_node = root)), 42L,
    )
    // Decoding the encoded bytes means fromProto gets a message parsed from its wire form, not the
    // object built above.
    val decoded = AccessibilityTreeProto.ADAPTER.decode(proto.encode())
    assertEquals(proto, AccessibilityTree.fromProto(decoded).toProto())
  }

  @Test(expected = IllegalArgumentException::class)
  fun aViewWithoutBoundsIsRejected() {
    ViewNode.fromProto(button.copy(bounds = null))
  }

  @Test(expected = IllegalArgumentException::class)
  fun aWindowWithoutARootIsRejected() {
    WindowNode.fromProto(WindowNodeProto(window_id = 7))
  }

  @Test(expected = IllegalArgumentException::class)
  fun aDisplayWithoutARectIsRejected() {
    DisplayNode.fromProto(display.copy(rect = null))
  }
}
