package androidx.test.uiautomator

import android.view.accessibility.AccessibilityNodeInfo

object UiDeviceExt {

    fun UiDevice.allWindowRoots() : List<AccessibilityNodeInfo> =
        this.windowRoots.toList()

    fun UiDevice.uiObject2FromNodeInfo(nodeInfo: AccessibilityNodeInfo) : UiObject2 {
        // The node is wrapped as given with an empty BySelector.
        return UiObject2.create(this, BySelector(), nodeInfo)
    }

}
