@file:JvmName("ViewNodeKt")

package com.google.recorder.view

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo

/**
 * Nodes not visible to the user are dropped after all children have been fetched.
 */
fun AccessibilityNodeInfo.visibleChildren() = children().filter { it.isVisibleToUser }

fun AccessibilityNodeInfo.children(): List<AccessibilityNodeInfo> {
  val childList = mutableListOf<AccessibilityNodeInfo>()
  for (i in 0 until this.childCount) {
    val child: AccessibilityNodeInfo? = this.getChild(i)
    // `getChild()` can return null.
    if (child != null) {
      childList += child
    }
  }
  // Null children are skipped, so this list can be shorter than childCount.
  return childList
}

fun AccessibilityNodeInfo.boundsInScreen() = Rect().also { getBoundsInScreen(it) }

fun AccessibilityWindowInfo.boundsInScreen() = Rect().also { getBoundsInScreen(it) }
