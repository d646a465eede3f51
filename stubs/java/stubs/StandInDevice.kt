package stubs

import android.app.UiAutomation
import android.app.UiAutomation.OnAccessibilityEventListener
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.InputDevice
import android.view.InputEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.concurrent.thread
import kotlin.system.exitProcess
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityNodeInfo
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers

/**
 * Stand-in for the Android device the recorder runs on, inside Robolectric's sandbox: the
 * instrumentation's arguments, the app in front, its windows, screen and clock, the device's
 * shell (this machine's, with the tools in stubs/bin), and a console for a person's hands.
 */
object StandInDevice {
  const val ARGUMENT_PREFIX = "standin.arg."
  const val DEVICE_PROPERTY = "standin.device"

  /** The console's lines, one action each; the end of input ends the instrumentation too. */
  const val CONSOLE =
    "broadcast ACTION [KEY VALUE]... | tap X Y | doubletap X Y | longpress X Y | " +
      "swipe X1 Y1 X2 Y2 [MS] | sleep MS | end"

  /** The stand-in device's folder on this machine: its media, cache, sockets and screen. */
  val dir: File get() = File(System.getProperty(DEVICE_PROPERTY, "target/device"))

  val accessibilityListeners = ConcurrentHashMap<UiAutomation, OnAccessibilityEventListener>()
  val inputMonitors = CopyOnWriteArrayList<(InputEvent) -> Unit>()
  @Volatile var clockRuns = false
  private lateinit var stateDir: File

  private val instrumentation get() = InstrumentationRegistry.getInstrumentation()

  fun start() {
    val arguments = Bundle()
    for (name in System.getProperties().stringPropertyNames().filter { it.startsWith(ARGUMENT_PREFIX) }) {
      arguments.putString(name.removePrefix(ARGUMENT_PREFIX), System.getProperty(name))
    }
    InstrumentationRegistry.registerInstance(instrumentation, arguments)
    val context = instrumentation.targetContext
    val mediaDir = StandInEnvironment.buildExternalStorageAppMediaDirs(context.packageName)[0]
    mediaDir.mkdirs()
    ShadowEnvironment.setExternalStorageState(mediaDir, Environment.MEDIA_MOUNTED)
    System.err.println("Stand-in device: the app's media dir is ${mediaDir.absolutePath}")
    startClock()
    onMain { Robolectric.buildActivity(StandInActivity::class.java).setup() }
    writeState(context)
    startAppProcesses()
    startConsole()
  }

  private fun startClock() {
    // Frames come as the clock reaches them, instead of each frame moving the clock.
    ShadowChoreographer.setPaused(true)
    clockRuns = true
    thread(isDaemon = true, name = "stand-in clock") {
      var last = System.nanoTime()
      while (true) {
        Thread.sleep(2)
        val now = System.nanoTime()
        // Uptime here follows this machine's clock, moved about every 2 ms, unlike Robolectric's
        // paused looper mode, where it stands still until a test advances it.
        ShadowSystemClock.advanceBy(Duration.ofNanos(now - last))
        last = now
      }
    }
  }

  /** The properties and display state that the stand-in getprop and dumpsys answer with. */
  private fun writeState(context: Context) {
    stateDir = File(context.cacheDir, "standin-state").apply { mkdirs() }
    val display = context.getSystemService(DisplayManager::class.java)!!.getDisplay(0)
    val size = realSize()
    val props = mapOf(
      "ro.build.version.sdk" to Build.VERSION.SDK_INT,
      "ro.build.version.release" to Build.VERSION.RELEASE,
      "ro.build.fingerprint" to Build.FINGERPRINT,
      "ro.product.manufacturer" to Build.MANUFACTURER,
      "ro.product.model" to Build.MODEL,
      "ro.sf.lcd_density" to context.resources.displayMetrics.densityDpi,
    )
    File(stateDir, "props").writeText(props.entries.joinToString("") { "${it.key}=${it.value}\n" })
    File(stateDir, "display").writeText("DISPLAY MANAGER (dumpsys display)\n  $display\n  size=${size.x}x${size.y}\n")
    displaySize = "${size.x}x${size.y}"
  }

  private var displaySize = ""

  private fun realSize(): Point = Point().also {
    instrumentation.targetContext.getSystemService(DisplayManager::class.java)!!.getDisplay(0).getRealSize(it)
  }

  /** Runs [command] as the device's shell runs it, split at spaces, and gives its stdout. */
  fun shell(command: String): ParcelFileDescriptor {
    val bin = File("stubs/bin").absoluteFile
    val words = command.trim().split(Regex("\\s+"))
    val program = File(bin, words[0]).takeIf { it.exists() }?.path ?: words[0]
    val out = File.createTempFile("shell", ".out")
    val process = ProcessBuilder(listOf(program) + words.drop(1))
      .redirectOutput(out)
      .redirectError(ProcessBuilder.Redirect.DISCARD)
      .apply {
        environment()["PATH"] = "$bin:${System.getenv("PATH")}"
        environment()["STANDIN_STATE"] = stateDir.path
        environment()["STANDIN_DISPLAY_SIZE"] = displaySize
        environment()["STANDIN_APP_PROCESS_PORT"] = appProcesses.localPort.toString()
      }
      .start()
    // The command runs to its end before its output is handed back, whereas on a device the
    // returned descriptor is a pipe that is read while the command runs.
    process.waitFor()
    return ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_ONLY).also { out.delete() }
  }

  private lateinit var appProcesses: ServerSocket

  /**
   * Starts, for each stand-in app_process that asks, the main class it names in a thread of this
   * process, and tells it how that main ended.
   */
  private fun startAppProcesses() {
    appProcesses = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    thread(isDaemon = true, name = "stand-in app_process") {
      while (true) {
        val connection = appProcesses.accept()
        thread(isDaemon = true, name = "app_process") {
          connection.use {
            val words = it.getInputStream().bufferedReader().readLine().orEmpty().split(" ")
            val status = runCatching {
              Class.forName(words[0], true, javaClass.classLoader).getMethod("main", Array<String>::class.java)
                .invoke(null, words.drop(1).toTypedArray())
            }.onFailure { e -> System.err.println("app_process ${words[0]}: ${e.cause ?: e}") }
            it.getOutputStream().write(if (status.isSuccess) "0\n".toByteArray() else "1\n".toByteArray())
          }
        }
      }
    }
  }

  /** Runs [block] on the main thread, as the device's system does through the app's looper. */
  fun <T> onMain(block: () -> T): T {
    if (Looper.myLooper() == Looper.getMainLooper()) return block()
    val task = FutureTask(block)
    Handler(Looper.getMainLooper()).post(task)
    try {
      return task.get()
    } catch (e: ExecutionException) {
      throw e.cause ?: e
    }
  }

  private fun rootViews(): List<View> =
    ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
      .filter { it.isAttachedToWindow && it.windowVisibility == View.VISIBLE }

  /** The shown windows, bottom first, each with its view tree as the accessibility service sees it. */
  fun windows(): List<AccessibilityWindowInfo> = onMain {
    val roots = rootViews()
    roots.mapIndexed { index, view ->
      val node = nodeOf(view)
      val window = AccessibilityWindowInfo.obtain()
      val location = IntArray(2).also { view.getLocationOnScreen(it) }
      Shadow.extract<StandInAccessibilityWindowInfo>(window).apply {
        standInRoot = node
        setId(view.accessibilityWindowId.takeIf { it >= 0 } ?: (index + 1))
        setDisplayId(view.display?.displayId ?: 0)
        // Every window is given the application type, unlike a device, where system windows such
        // as the status bar carry their own types.
        setType(AccessibilityWindowInfo.TYPE_APPLICATION)
        setLayer(index)
        setActive(index == roots.lastIndex)
        setFocused(index == roots.lastIndex)
        setBoundsInScreen(Rect(location[0], location[1], location[0] + view.width, location[1] + view.height))
      }
      Shadow.extract<ShadowAccessibilityNodeInfo>(node).setAccessibilityWindowInfo(window)
      window
    }
  }

  /**
   * The node of [view] and its children's, as a service that asks for every view and its id gets
   * them (uiautomator's flags).
   */
  private fun nodeOf(view: View): AccessibilityNodeInfo {
    val node = view.createAccessibilityNodeInfo()
    // Plain text, as a node's text reaches a service once parcelled.
    node.text = node.text?.toString()
    if (view.id != View.NO_ID && view.id ushr 24 != 0) node.viewIdResourceName = view.resources.getResourceName(view.id)
    val shadow = Shadow.extract<ShadowAccessibilityNodeInfo>(node)
    if (view is ViewGroup) for (i in 0 until view.childCount) shadow.addChild(nodeOf(view.getChildAt(i)))
    return node
  }

  /** The screen: every shown window drawn where it stands. */
  fun screenshot(): Bitmap = onMain {
    val size = realSize()
    val bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    for (view in rootViews()) {
      val location = IntArray(2).also { view.getLocationOnScreen(it) }
      canvas.save()
      canvas.translate(location[0].toFloat(), location[1].toFloat())
      view.draw(canvas)
      canvas.restore()
    }
    bitmap
  }

  /** Waits until the app's main thread has handled what was posted to it so far. */
  fun waitForIdle() = onMain {}

  /** Runs [command], then waits up to [timeoutMillis] for an event that [filter] accepts. */
  fun executeAndWaitForEvent(command: Runnable, filter: (AccessibilityEvent) -> Boolean, timeoutMillis: Long): AccessibilityEvent {
    val events = LinkedBlockingQueue<AccessibilityEvent>()
    val waiter = OnAccessibilityEventListener { events.add(it) }
    eventWaiters += waiter
    try {
      command.run()
      val deadline = System.nanoTime() + timeoutMillis * 1_000_000
      while (true) {
        val event = events.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS)
          ?: throw TimeoutException("Expected event not received within: $timeoutMillis ms.")
        if (filter(event)) return event
      }
    } finally {
      eventWaiters -= waiter
    }
  }

  private val eventWaiters = CopyOnWriteArrayList<OnAccessibilityEventListener>()

  /** Hands an event that the app's views send to every UiAutomation listening, as the system does. */
  fun accessibilityEvent(event: AccessibilityEvent) {
    // Listeners are called at once on the thread that sent the event, not later on UiAutomation's
    // own thread as on a device.
    for (listener in accessibilityListeners.values + eventWaiters) listener.onAccessibilityEvent(AccessibilityEvent(event))
  }

  private fun startConsole() {
    thread(isDaemon = true, name = "stand-in console") {
      System.`in`.bufferedReader().forEachLine { line ->
        runCatching { act(line.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }) }
          .onFailure { System.err.println("console: $line: $it") }
      }
      end()
    }
  }

  private fun act(words: List<String>) {
    val numbers = words.drop(1).mapNotNull { it.toFloatOrNull() }
    when (words.firstOrNull()) {
      null -> {}
      "broadcast" -> {
        val intent = Intent(words[1])
        words.drop(2).chunked(2).forEach { intent.putExtra(it[0], it.getOrElse(1) { "" }) }
        instrumentation.targetContext.sendBroadcast(intent)
      }
      "tap" -> touch(numbers[0], numbers[1], numbers[0], numbers[1], 50)
      "doubletap" -> {
        touch(numbers[0], numbers[1], numbers[0], numbers[1], 50)
        Thread.sleep(100)
        touch(numbers[0], numbers[1], numbers[0], numbers[1], 50)
      }
      "longpress" -> touch(numbers[0], numbers[1], numbers[0], numbers[1], 1000)
      "swipe" -> touch(numbers[0], numbers[1], numbers[2], numbers[3], numbers.getOrElse(4) { 300f }.toLong())
      "sleep" -> Thread.sleep(numbers[0].toLong())
      "end" -> end()
      else -> System.err.println("console: unknown action; one of: $CONSOLE")
    }
  }

  /** A finger down at (x1, y1), moving to (x2, y2) over [durationMs], and up there. */
  private fun touch(x1: Float, y1: Float, x2: Float, y2: Float, durationMs: Long) {
    val downTime = SystemClock.uptimeMillis()
    inject(downTime, MotionEvent.ACTION_DOWN, x1, y1)
    val steps = (durationMs / 16).coerceAtLeast(1)
    for (step in 1..steps) {
      Thread.sleep(durationMs / steps)
      if (x1 != x2 || y1 != y2) {
        inject(downTime, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / steps, y1 + (y2 - y1) * step / steps)
      }
    }
    inject(downTime, MotionEvent.ACTION_UP, x2, y2)
  }

  private fun inject(downTime: Long, action: Int, x: Float, y: Float) {
    val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
    event.source = InputDevice.SOURCE_TOUCHSCREEN
    instrumentation.uiAutomation.injectInputEvent(event, true)
    event.recycle()
  }

  /**
   * Keeps what a person sees when the instrumentation ends: the screen in screen.png and its views
   * in window_dump.txt, in the stand-in device's folder.
   */
  fun finish() {
    File(dir, "screen.png").outputStream().use { screenshot().compress(Bitmap.CompressFormat.PNG, 100, it) }
    File(dir, "window_dump.txt").writeText(windows().joinToString("") { dump(it.root, 0) })
  }

  private fun dump(node: AccessibilityNodeInfo, depth: Int): String {
    val bounds = Rect().also { node.getBoundsInScreen(it) }.toShortString()
    val line = "  ".repeat(depth) + "${node.className} ${node.viewIdResourceName ?: "-"} \"${node.text ?: ""}\" $bounds\n"
    return line + (0 until node.childCount).mapNotNull { node.getChild(it) }.joinToString("") { dump(it, depth + 1) }
  }

  private fun end() {
    finish()
    System.err.println("Stand-in device: the instrumentation is ended.")
    exitProcess(0)
  }
}
