package stubs

import android.app.UiAutomation
import android.app.UiAutomation.OnAccessibilityEventListener
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.util.SparseArray
import android.view.InputEvent
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAccessibilityManager
import org.robolectric.shadows.ShadowAccessibilityWindowInfo
import org.robolectric.shadows.ShadowUiAutomation
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the device side of UiAutomation: the shell, the window list and its roots,
 * screenshots, idle waits, accessibility events, and touches that also reach the input monitors.
 */
@Implements(UiAutomation::class)
class StandInUiAutomation : ShadowUiAutomation() {
  @RealObject private lateinit var realUiAutomation: UiAutomation

  @Implementation
  fun executeShellCommand(command: String): ParcelFileDescriptor = StandInDevice.shell(command)

  @Implementation
  fun getWindows(): List<AccessibilityWindowInfo> = StandInDevice.windows()

  @Implementation
  fun getWindowsOnAllDisplays(): SparseArray<List<AccessibilityWindowInfo>> =
    SparseArray<List<AccessibilityWindowInfo>>().apply { put(0, StandInDevice.windows()) }

  @Implementation
  override fun getRootInActiveWindow(): AccessibilityNodeInfo? =
    StandInDevice.windows().lastOrNull { it.isActive }?.root

  @Implementation
  override fun takeScreenshot(): Bitmap = StandInDevice.screenshot()

  @Implementation
  fun executeAndWaitForEvent(command: Runnable, filter: UiAutomation.AccessibilityEventFilter, timeoutMillis: Long): AccessibilityEvent =
    StandInDevice.executeAndWaitForEvent(command, filter::accept, timeoutMillis)

  @Implementation
  fun waitForIdle(idleTimeoutMillis: Long, globalTimeoutMillis: Long) = StandInDevice.waitForIdle()

  @Implementation
  fun setOnAccessibilityEventListener(listener: OnAccessibilityEventListener?) {
    if (listener == null) StandInDevice.accessibilityListeners.remove(realUiAutomation)
    else StandInDevice.accessibilityListeners[realUiAutomation] = listener
  }

  @Implementation
  override fun injectInputEvent(event: InputEvent, sync: Boolean): Boolean {
    StandInDevice.inputMonitors.forEach { it(event) }
    return StandInDevice.onMain {
      ReflectionHelpers.callStaticMethod<Boolean>(
        ShadowUiAutomation::class.java, "injectMotionEvent", ClassParameter.from(MotionEvent::class.java, event))
    }
  }
}

/** Stand-in for the device's window list entries: a window gives its own root node. */
@Implements(AccessibilityWindowInfo::class)
class StandInAccessibilityWindowInfo : ShadowAccessibilityWindowInfo() {
  var standInRoot: AccessibilityNodeInfo? = null

  @Implementation
  override fun getRoot(): AccessibilityNodeInfo? = standInRoot
}

/** Stand-in for the device's accessibility: on while a UiAutomation listens, which gets each event. */
@Implements(AccessibilityManager::class)
class StandInAccessibilityManager : ShadowAccessibilityManager() {
  @Implementation
  override fun isEnabled(): Boolean = StandInDevice.accessibilityListeners.isNotEmpty() || super.isEnabled()

  @Implementation
  override fun sendAccessibilityEvent(event: AccessibilityEvent) {
    super.sendAccessibilityEvent(event)
    StandInDevice.accessibilityEvent(event)
  }
}
