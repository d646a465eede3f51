package stubs

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Stand-in for the device that `am instrument` runs a runner class on: Robolectric, with the
 * stand-in device started in the sandbox before the runner class is created, and its screen kept
 * when the runner ends.
 */
class StandInRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
  override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
    super.beforeTest(sandbox, method, bootstrappedMethod)
    device(bootstrappedMethod, "start")
  }

  override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
    device(bootstrappedMethod, "finish")
    super.afterTest(method, bootstrappedMethod)
  }

  /** Calls [name] on the stand-in device in the sandbox that runs [bootstrappedMethod]. */
  private fun device(bootstrappedMethod: Method, name: String) {
    val device = bootstrappedMethod.declaringClass.classLoader.loadClass(StandInDevice::class.java.name)
    device.getMethod(name).invoke(device.getField("INSTANCE").get(null))
  }
}
