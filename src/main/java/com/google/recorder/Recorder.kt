/*
 * Runs a recording session using a shared instrumentation, UI automation, UiDevice and shell
 * executor: record saves device info, may start chunked video, then merges video-chunk events with
 * every stream's flow, attaches an optional screenshot, and sends each event to a file reporter
 * and an optional TCP reporter.
 */
package com.google.recorder

import android.util.Log
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.recorder.MultiVideoRecorder
import androidx.test.shell.ShellCommandExecutor
import androidx.test.uiautomator.UiDevice
import com.google.recorder.proto.EventProto
import com.google.recorder.proto.VideoChunkProto
import com.google.recorder.reporter.FileReporter
import com.google.recorder.reporter.MultiReporter
import com.google.recorder.reporter.TcpClientReporter
import com.google.recorder.screenshot.ScreenshotProducer
import com.google.recorder.utils.TAG
import com.google.recorder.utils.instrumentationPackageMediaDir
import com.google.recorder.utils.now
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow

val instrumentation = InstrumentationRegistry.getInstrumentation()

val uiAutomation = instrumentation.uiAutomation

val uiDevice: UiDevice = UiDevice.getInstance(instrumentation)

val shellCommandExecutor: ShellCommandExecutor = ShellCommandExecutor.create(uiAutomation)

/**
 * Records the merged events of [eventStreams] into [filename] in the media dir, and to
 * 127.0.0.1:[tcpPort] when it is set, until the recording is ended.
 */
class Recorder(
  private val maxVideoDurationMillis: Long,
  private val enableVideoCapture: Boolean,
  private val eventStreams: List<EventStream>,
  private val filename: String,
  private val tcpPort: Int?,
  private val recordVideo: Boolean,
  private val recordScreenSize: String?,
  private val recordBitrateMb: Int?,
) {
  suspend fun record() = coroutineScope {
    val outputDir = instrumentationPackageMediaDir
    Log.i(TAG, "Recording to ${File(outputDir, filename).absolutePath}")
    // listOfNotNull drops the TCP reporter when tcpPort is null, so the file reporter is always
    // present.
    val reporter =
      MultiReporter(listOfNotNull(FileReporter(outputDir, filename), tcpPort?.let { TcpClientReporter(it) }))
    // Device info is written before any stream is created, and a failing command aborts the
    // recording here.
    DeviceInfo(shellCommandExecutor, outputDir).run()
    val screenshotProducer = if (enableVideoCapture) ScreenshotProducer(uiAutomation, outputDir) else null
    // Unlimited capacity means the video callback's trySend is not refused for lack of space, even
    // before collection starts.
    val videoChunks = Channel<EventProto>(Channel.UNLIMITED)
    val videoRecorder =
      if (enableVideoCapture && recordVideo) {
        MultiVideoRecorder(
          shellCommandExecutor,
          maxVideoDurationMs = maxVideoDurationMillis,
          outputFolder = outputDir,
          screenSize = recordScreenSize,
          bitrateMb = recordBitrateMb,
        )
      } else {
        null
      }
    // Called for each new video chunk; the event's seq is the current time from now().
    videoRecorder?.start {
      val chunk = VideoChunkProto(filename = videoRecorder.currentVideoFilename())
      videoChunks.trySend(EventProto(seq = now(), video_chunk = chunk))
    }
    try {
      // The video channel is never closed here, so this collection ends only by cancellation or an
      // error.
      merge(videoChunks.receiveAsFlow(), *eventStreams.map { it.create() }.toTypedArray()).collect {
        // A screenshot is taken per event only when video capture is enabled; a null result leaves
        // the event unchanged.
        val screenshot = screenshotProducer?.takeScreenshot()
        reporter.onNewEventProto(if (screenshot != null) it.copy(screenshot = screenshot) else it)
      }
    } finally {
      // Runs on normal end, error or cancellation, stopping video before the reporter closes.
      videoRecorder?.stop()
      reporter.close()
    }
  }
}
