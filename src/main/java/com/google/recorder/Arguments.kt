package com.google.recorder

import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry

/**
 * Every property reads its bundle entry lazily, so a malformed value fails only when that property
 * is first read.
 */
class Arguments(private val arguments: Bundle) {
  companion object {
    fun fromInstrumentationArgs(): Arguments {
      return Arguments(InstrumentationRegistry.getArguments())
    }
  }

  /** Filename of the recording to generate or replay. */
  val filename: String by lazy { this.arguments.getString("filename", "recording.pb") }

  /** TCP server listen port. Null if not set or not a number. */
  val tcpPort: Int? by lazy { this.arguments.getString("tcpPort", "").toIntOrNull() }

  /** Size of the recording screen. Null if not set. */
  val recordScreenSize: String? by lazy { this.arguments.getString("record.screensize") }

  /** Bitrate of the recording in Megabits. Null if not set or not a number. */
  val recordBitrateMb: Int? by lazy { this.arguments.getString("record.bitratemb")?.toIntOrNull() }

  /** Whether to record video */
  val recordVideo: Boolean by lazy { this.arguments.getString("record.video", "true").toBoolean() }

  /** Maximum video duration in seconds. */
  val recordVideoMaxDurationSeconds: Long by lazy {
    // A non-numeric value throws NumberFormatException here, unlike tcpPort and recordBitrateMb,
    // which become null.
    this.arguments.getString("record.video.maxduration", "60").toLong()
  }

  /** Whether to record input events. */
  val recordInput: Boolean by lazy { this.arguments.getString("record.input", "true").toBoolean() }

  /** Whether to record view hierarchies. */
  val recordViewHierarchy: Boolean by lazy {
    // toBoolean() treats any value other than "true", ignoring case, as false.
    this.arguments.getString("record.views", "true").toBoolean()
  }

  /** Whether to record action descriptions. */
  val recordDescription: Boolean by lazy {
    this.arguments.getString("record.description", "true").toBoolean()
  }

  /** Whether to replay raw input events while replaying. */
  val replayRawInputEvents: Boolean by lazy {
    this.arguments.getString("replay.raw", "false").toBoolean()
  }
}
