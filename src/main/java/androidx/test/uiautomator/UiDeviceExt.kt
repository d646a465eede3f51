/*
 * Lists a UiDevice's window roots and builds a UiObject2 for any given accessibility node.
 */
package androidx.test.uiautomator

import android.view.accessibility.AccessibilityNodeInfo

object UiDeviceExt {

    fun allWindowRoots(device: UiDevice) : List<AccessibilityNodeInfo> =
        device.windowRoots.toList()

    fun uiObject2FromNodeInfo(device: UiDevice, nodeInfo: AccessibilityNodeInfo) : UiObject2? {
        // Passes an empty BySelector, so no selector criteria are attached.
        return UiObject2.create(device, BySelector(), nodeInfo)
    }

}
