package com.google.recorder.view

import android.graphics.Rect
import com.google.recorder.proto.RectProto

/** Returns a RectProto representation of this [Rect] object. */
fun Rect.toProto(): RectProto {
  return RectProto(
    left = left,
    right = right,
    top = top,
    bottom = bottom
  )
}

/** Returns a Rect instance reconstructed from the serialized proto. */
fun RectProto.rectFromProto(): Rect {
  // Fields are copied as-is without any check, so an inverted rect (left > right) stays inverted.
  val output = Rect()
  output.left = left
  output.right = right
  output.top = top
  output.bottom = bottom
  return output
}
