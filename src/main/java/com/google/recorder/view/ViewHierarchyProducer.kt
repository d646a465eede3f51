/*
 * Turns accessibility window changes into a stream of timestamped snapshots of every window and
 * display, with repeats dropped. A callback flow emits a tick once when collected and again on
 * each window-related event. flow() maps each tick to currentTree(), drops snapshots equal to the
 * previous one, and only then adds the time and converts to proto. currentTree() walks all window
 * roots, builds a node per window and shares one display node per display id among that display's
 * windows. Collecting installs an accessibility listener on uiAutomation, and cancelling removes
 * it.
 */
package com.google.recorder.view

import android.app.Instrumentation
import android.app.UiAutomation
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.accessibility.AccessibilityEvent
import androidx.test.uiautomator.UiDevice
import androidx.test.uiautomator.UiDeviceExt
import com.google.recorder.proto.EventProto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ViewHierarchyProducer(
    private val instrumentation: Instrumentation,
    private val uiAutomation: UiAutomation,
    private val uiDevice: UiDevice
) {
    private val accessibilityEventFlow: Flow<Unit> = callbackFlow {
        // The initial tick makes a first snapshot available right away, before any event arrives.
        trySend(Unit)
        uiAutomation.setOnAccessibilityEventListener { event ->
            // Ignore some events that we don't need to care about.
            if (event.eventType == AccessibilityEvent.TYPE_WINDOWS_CHANGED
                || event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
                || event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
            ) {
                // If the send fails because the channel closed with a cause, that cause is
                // rethrown; a failure with no cause, such as a full buffer, just drops this tick.
                trySend(Unit)
                    .onFailure { throwable -> throwable?.let { throw it } }
            }
        }
        // Clearing the listener on close stops events from being sent into a finished flow.
        awaitClose { uiAutomation.setOnAccessibilityEventListener(null) }
    }

    private val displayManager: DisplayManager by lazy {
        instrumentation.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    fun flow(): Flow<EventProto> {
        // flowOn moves only the upstream event flow to Dispatchers.IO; the tree reads below run in
        // the collector's context.
        return accessibilityEventFlow
            .flowOn(Dispatchers.IO)
            .map { currentTree() }
            .distinctUntilChanged()
            .map { tree ->
                val timestamp = System.nanoTime()
                // The time is added after deduplication because every tree from currentTree()
                // carries 0, so trees with equal contents compare equal.
                val treeProto = tree.copy(eventNanoTime = timestamp).toProto()
                // seq and the tree's eventNanoTime hold the same value.
                EventProto(seq = timestamp, accessibility_tree = treeProto)
            }
    }

    fun currentTree(): AccessibilityTree {
        // Sets collapse repeats, so a display with three windows is listed once.
        val displays = mutableSetOf<DisplayNode>()
        val windowNodes: MutableSet<WindowNode> = mutableSetOf()
        // Each tree reads its displays anew, so a rotation or state change shows in the next one.
        val displayNodeCache = mutableMapOf<Int, DisplayNode>()
        for (root in UiDeviceExt.allWindowRoots(uiDevice)) {
            // Roots without a window are skipped rather than failing the whole tree.
            val window = root.window ?: continue
            val displayId = window.displayId
            // Each display's properties are read once per tree, however many windows it has.
            var display = displayNodeCache[displayId]
            if (display == null) {
                val realDisplay = displayManager.getDisplay(displayId)
                display = DisplayNode.fromDisplay(realDisplay)
                displayNodeCache[displayId] = display
            }
            displays.add(display)
            val windowNode = WindowNode(
                displayId = displayId,
                windowId = window.id,
                isActive = window.isActive,
                isFocused = window.isFocused,
                rootViewNode = ViewNode.fromAccessibilityNodeInfo(node = root, displayNode = display)
            )
            windowNodes.add(windowNode)
        }
        return AccessibilityTree(
            windows = windowNodes.toList(),
            displays = displays.toList(),
            eventNanoTime = 0
        )
    }
}
