package stubs

import android.hardware.input.InputManager
import android.net.LocalServerSocket
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Handler
import android.os.Looper
import android.view.IInputMonitorHost
import android.view.InputChannel
import android.view.InputEventReceiver
import android.view.InputMonitor
import android.view.MotionEvent
import android.view.SurfaceControl
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputEventReceiver
import org.robolectric.shadows.ShadowInputManager
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Stand-in for the device's input monitors: each gets every touch the stand-in device dispatches. */
@Implements(InputManager::class)
class StandInInputManager : ShadowInputManager() {
  @Implementation
  fun monitorGestureInput(name: String, displayId: Int): InputMonitor =
    InputMonitor(InputChannel(), object : IInputMonitorHost.Stub() {
      // pilferPointers does nothing here, so the app's windows keep their touches, unlike Android,
      // which cancels them for those windows.
      override fun pilferPointers() {}
      override fun dispose() {}
    }, SurfaceControl())
}

/** Stand-in for the native input channel behind a receiver: it hears the stand-in device's touches. */
@Implements(InputEventReceiver::class)
class StandInInputEventReceiver : ShadowInputEventReceiver() {
  @RealObject private lateinit var receiver: InputEventReceiver

  @Implementation
  fun __constructor__(inputChannel: InputChannel, looper: Looper) {
    Shadow.invokeConstructor(
      InputEventReceiver::class.java, receiver,
      ClassParameter.from(InputChannel::class.java, inputChannel),
      ClassParameter.from(Looper::class.java, looper),
    )
    val handler = Handler(looper)
    // The channel is ignored: every receiver hears each touch injected through UiAutomation, on
    // any display, posted to its looper, while on Android a receiver gets only what its channel
    // carries.
    StandInDevice.inputMonitors += { event ->
      if (event is MotionEvent) {
        val copy = MotionEvent.obtain(event)
        handler.post { receiver.onInputEvent(copy) }
      }
    }
  }
}

/** The file that stands in for the local socket [name]: one in the stand-in device's folder. */
private fun socketFile(name: String) =
  File(StandInDevice.dir, "sockets/$name").absoluteFile

/**
 * Stand-in for Android's local server socket, whose native layer Robolectric lacks: a Unix-domain
 * server socket of this machine, gone when it is closed or the device ends.
 */
@Implements(LocalServerSocket::class)
class StandInLocalServerSocket {
  private lateinit var server: ServerSocketChannel
  private lateinit var file: File

  @Implementation
  fun __constructor__(name: String) {
    file = socketFile(name).apply { parentFile.mkdirs(); delete() }
    server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(file.toPath()))
    file.deleteOnExit()
  }

  @Implementation
  fun accept(): LocalSocket = LocalSocket().also { Shadow.extract<StandInLocalSocket>(it).channel = server.accept() }

  @Implementation
  fun close() {
    server.close()
    file.delete()
  }
}

/** Stand-in for Android's local socket: a Unix-domain socket of this machine carrying the real bytes. */
@Implements(LocalSocket::class)
class StandInLocalSocket {
  var channel: SocketChannel? = null

  @Implementation
  fun connect(endpoint: LocalSocketAddress) {
    channel = SocketChannel.open(UnixDomainSocketAddress.of(socketFile(endpoint.name).toPath()))
  }

  @Implementation
  fun getInputStream(): InputStream = Channels.newInputStream(channel!!)

  @Implementation
  fun getOutputStream(): OutputStream = Channels.newOutputStream(channel!!)

  @Implementation
  fun close() {
    channel?.close()
  }
}
