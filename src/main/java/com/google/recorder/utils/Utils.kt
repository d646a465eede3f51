/*
 * Small helpers: a nanosecond clock, a null-guarded callback, conversion of RectProto into an
 * android Rect, rectangle area, and a text rendering of an AccessibilityTree that prints a header
 * for each window followed by its view hierarchy drawn with box-drawing branches.
 */
package com.google.recorder.utils

import android.graphics.Rect
import com.google.recorder.proto.RectProto
import com.google.recorder.view.AccessibilityTree
import com.google.recorder.view.ViewNode

fun now(): Long = System.nanoTime()

/**
 * Calls then only when getter yields non-null and returns Unit; otherwise it returns null without
 * calling then.
 */
fun <T> ifNotNull(getter: () -> T?, then: (T) -> Unit): Unit? = getter()?.let { then(it) }

fun RectProto.toRect(): Rect = Rect().also {
    it.left = left
    it.right = right
    it.bottom = bottom
    it.top = top
}

/**
 * For example, a 10 by 20 rectangle gives 200.
 */
fun Rect.area(): Int = width() * height()

fun AccessibilityTree.toFormattedString(): String {
    // Depth-first walk with an explicit stack of (node, prefix, is last child) triples
    fun printTree(builder: StringBuilder, root: ViewNode) {
        val stack = mutableListOf(Triple(root, "", true))
        while (stack.isNotEmpty()) {
            // Removing from the end makes the list act as a stack.
            val (node, prefix, isLast) = stack.removeAt(stack.lastIndex)
            val line = "${node.bounds.toShortString()} ${node.resourceId}: ${node.text}"
            // The corner glyph is used for the last child of its parent.
            builder.appendLine(prefix + (if (isLast) "\u2514\u2500\u2500 " else "\u251c\u2500\u2500 ") + line)
            // No sibling follows a last child, so spaces replace the vertical bar that otherwise
            // continues down to later siblings.
            val childPrefix = prefix + (if (isLast) "    " else "\u2502   ")
            // Children are pushed in reverse so the first child is popped and printed first, which
            // keeps their original order.
            for (i in node.children.size - 1 downTo 0) {
                stack.add(Triple(node.children[i], childPrefix, i == node.children.size - 1))
            }
        }
    }

    val builder = StringBuilder()
    for (window in windows) {
        builder.appendLine("Window ${window.windowId} (active=${window.isActive})")
        printTree(builder, window.rootViewNode)
    }
    return builder.toString()
}
