/*
 * Runs the recorder and the replayer end to end on device directories through StandIn. One
 * class-level recording, scripted through the console with broadcasts, taps and swipes, feeds most
 * tests, which check its file, the copy sent over TCP, view trees, descriptions, gestures, video
 * segments, device info and screenshots. The replay tests feed that recording, or a crafted one,
 * back in and check the window dump that results.
 */
package com.google.recorder

import com.google.inputrecorder.proto.GestureProto
import com.google.inputrecorder.proto.InputEventProto
import com.google.inputrecorder.proto.MotionEventProto
import com.google.inputrecorder.proto.OnSingleTapConfirmedProto
import com.google.recorder.proto.EventProto
import com.google.recorder.proto.ViewNodeProto
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** Each job run as its users run it: `am instrument` on the stand-in device, driven from its console. */
class StandInJobsTest {
  companion object {
    private const val RECORDER = "com.google.recorder.RecorderRunner"
    private const val REPLAYER = "com.google.recorder.ReplayRunner"
    /**
     * Cleared once when the class loads, so every run starts from empty device directories.
     */
    private val root = File("target/jobs").apply { deleteRecursively() }
    private lateinit var run: StandIn.Run
    private lateinit var events: List<EventProto>
    private lateinit var received: ByteArray

    @BeforeClass
    @JvmStatic
    fun record() {
      // Port 0 picks a free loopback port, with a backlog of one for the single recorder
      // connection.
      val listener = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
      // Reads everything the recorder sends until it closes the connection.
      val receiver = Thread { received = listener.accept().use { it.getInputStream().readBytes() } }.apply { start() }
      // The script waits 8 s, sends three broadcasts of which the third has no description, then
      // taps, double-taps, long-presses and swipes up and to the left, with pauses in between,
      // before end.
      val console = """
        sleep 8000
        broadcast recorder.action description first
        broadcast recorder.action descriptionBase64 c2Vjb25k
        broadcast recorder.action other x
        sleep 500
        tap 100 80
        sleep 1000
        doubletap 100 80
        sleep 1000
        longpress 100 80
        sleep 1000
        swipe 150 400 150 250 80
        sleep 2500
        swipe 250 446 100 446 80
        sleep 2500
        end
      """.trimIndent() + "\n"
      // A maximum video duration of 2 s forces several segments, and the screen size and bitrate
      // come back in the first segment's header line.
      run = StandIn.am(
        File(root, "record"), RECORDER, console, "tcpPort" to "${listener.localPort}",
        "record.video.maxduration" to "2", "record.screensize" to "160x240", "record.bitratemb" to "4",
      )
      // Waits up to 10 s for the TCP stream to finish before the file is read.
      receiver.join(10_000)
      listener.close()
      events = StandIn.events(File(run.media, "recording.pb"))
    }

    /**
     * Takes the callback name from toString, so GestureProto{onDown=...} gives onDown.
     */
    private fun gestureName(gesture: GestureProto) =
      gesture.toString().removePrefix("GestureProto{").substringBefore("=")

    private fun windowDump(run: StandIn.Run) = File(run.device, "window_dump.txt").readText()

    /** [root] and every view below it. */
    private fun views(root: ViewNodeProto): List<ViewNodeProto> =
      generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
  }

  @Test
  fun recordsEveryEventToTheFile() {
    assertTrue(run.output, run.output.contains("the instrumentation is ended"))
    assertTrue(events.any { it.accessibility_tree != null } && events.any { it.input != null })
  }

  @Test
  fun sendsTheSameRecordsOverTcp() {
    // The TCP stream must match the file byte for byte, length prefixes included.
    assertTrue(received.contentEquals(File(run.media, "recording.pb").readBytes()))
  }

  @Test
  fun recordsTheViewTreeAtStartAndAfterTheScreenChanges() {
    val trees = events.mapNotNull { it.accessibility_tree }
    val button = views(trees.first().windows.single().root_view_node!!)
      .single { it.resource_id == "com.google.recorder.standin:id/button" }
    // Bounds are listed in left, top, right, bottom order.
    assertEquals(listOf(0, 56, 320, 104), button.bounds!!.let { listOf(it.left, it.top, it.right, it.bottom) })
    // Tapped 1 in some tree shows a tree was recorded after the tap changed the screen.
    assertTrue(trees.any { it.toString().contains("text=Tapped 1") })
  }

  @Test
  fun numbersEachViewOfATreeApartAndNamesItsWindow() {
    for (window in events.mapNotNull { it.accessibility_tree }.flatMap { it.windows }) {
      val nodes = views(window.root_view_node!!)
      // No two nodes of one window share an index.
      assertEquals(nodes.size, nodes.map { it.index }.distinct().size)
      assertNotEquals(window.display_id, window.window_id)
    }
  }

  @Test
  fun recordsTheActionDescriptionsInOrder() {
    // The broadcast with neither extra adds nothing, so exactly two descriptions appear, in the
    // order they were sent.
    assertEquals(listOf("first", "second"), events.mapNotNull { it.description?.description })
  }

  @Test
  fun recordsMotionEventsAndTheirGestures() {
    val input = events.mapNotNull { it.input }
    val down = input.mapNotNull { it.motionEvent }.first()
    // Action 0 is ACTION_DOWN, and the first pointer's coordinates match the tap at 100, 80.
    assertEquals(listOf(0, 100f, 80f), listOf(down.action, down.x[0], down.y[0]))
    val gestures = input.mapNotNull { it.gesture }.map(::gestureName).distinct()
    val expected = listOf("onDown", "onSingleTapUp", "onSingleTapConfirmed", "onDoubleTap", "onLongPress", "onScroll", "onFling")
    // distinct keeps first occurrences, so this checks the order in which the expected callbacks
    // first appear, while other callbacks are filtered out.
    assertEquals(expected, gestures.filter { it in expected })
  }

  @Test
  fun recordsBackToBackVideoSegments() {
    val chunks = events.mapNotNull { it.video_chunk?.filename }
    // Segments are numbered from 1 with no gaps: video1.mp4, video2.mp4 and so on.
    assertEquals(chunks.indices.map { "video${it + 1}.mp4" }, chunks)
    assertTrue(chunks.size >= 2)
    val video = File(run.media, "video1.mp4").readLines()
    assertEquals("screenrecord size=160x240 bit-rate=4M", video.first())
    // Every segment file's last line starts with end.
    assertTrue(chunks.all { File(run.media, it).readLines().last().startsWith("end") })
  }

  @Test
  fun writesTheDeviceInfo() {
    assertTrue(File(run.media, "getprop").readText().contains("[ro.build.version.sdk]: [35]"))
    assertTrue(File(run.media, "dumpsys_display").readText().contains("320x470"))
  }

  @Test
  fun namesAScreenshotOnEveryEvent() {
    val names = events.map { it.screenshot }
    assertTrue(names.all { File(run.media, it).isFile })
    // More than one distinct name shows the screenshot changes over the recording.
    assertTrue(names.distinct().size > 1)
  }

  @Test
  fun leavesOutWhatIsSwitchedOff() {
    // With views, description and video switched off, only input events remain and no video file
    // is written.
    val off = StandIn.am(
      File(root, "off"), RECORDER, "sleep 8000\nbroadcast recorder.action description first\ntap 100 80\nsleep 1500\nend\n",
      "record.views" to "false", "record.description" to "false", "record.video" to "false",
    )
    val recorded = StandIn.events(File(off.media, "recording.pb"))
    assertTrue(recorded.isNotEmpty() && recorded.all { it.input != null })
    assertTrue(off.media.list()!!.none { it.startsWith("video") })
  }

  /** A device whose media dir holds [recording] as recording.pb. */
  private fun deviceWith(name: String, recording: ByteArray) = File(root, name).also {
    // Puts the recording in the same media directory a recording run writes to, where the replayer
    // reads it.
    File(it, "media/com.google.recorder.standin").apply { mkdirs() }.resolve("recording.pb").writeBytes(recording)
  }

  @Test
  fun replaysTheGesturesOnTheLiveViews() {
    // Replays the first run's recording; the empty console sends no input.
    val replay = StandIn.am(deviceWith("gestures", File(run.media, "recording.pb").readBytes()), REPLAYER, "")
    assertTrue(replay.output, replay.output.contains("OK (1 test)"))
    assertTrue(File(replay.media, "out_0.jpg").isFile)
    assertTrue(windowDump(replay).contains("\"Long pressed\""))
    // The list scrolled down, by no more than the swipe's length however many trees split it (the
    // fling is not replayed), and the cells to the right.
    assertTrue(!windowDump(replay).contains("\"Item 1\"") && !windowDump(replay).contains("\"Item 10\""))
    assertTrue(!windowDump(replay).contains("\"Cell 1\" [0,422][80,470]"))
  }

  @Test
  fun replaysTheRawEventsUpToATruncatedRecord() {
    // Appends a record whose length prefix asks for 256 bytes but holds only one, so the replay
    // must stop there and still pass.
    val truncated = File(run.media, "recording.pb").readBytes() + byteArrayOf(0, 0, 1, 0, 42)
    val replay = StandIn.am(deviceWith("raw", truncated), REPLAYER, "", "replay.raw" to "true")
    assertTrue(replay.output, replay.output.contains("OK (1 test)"))
    assertTrue(windowDump(replay).contains("\"Long pressed\""))
    assertTrue(!windowDump(replay).contains("\"Item 1\""))
  }

  @Test
  fun failsOnAGestureWithNoTreeBeforeIt() {
    // A single tap with no accessibility tree recorded before it, which the replayer must reject
    // with an IllegalStateException.
    val tap = MotionEventProto(x = listOf(100f), y = listOf(80f))
    val event = EventProto(input = InputEventProto(gesture = GestureProto(onSingleTapConfirmed = OnSingleTapConfirmedProto(tap))))
    val bytes = event.encode()
    // Frames the one event with a 4-byte length, as a recording does.
    val file = java.io.ByteArrayOutputStream().also { DataOutputStream(it).run { writeInt(bytes.size); write(bytes) } }
    val replay = StandIn.am(deviceWith("no-tree", file.toByteArray()), REPLAYER, "")
    assertNotEquals(0, replay.exitCode)
    assertTrue(replay.output, replay.output.contains("java.lang.IllegalStateException"))
  }
}
