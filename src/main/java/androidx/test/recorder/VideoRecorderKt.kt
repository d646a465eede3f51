@file:JvmName("VideoRecorderKt")

package androidx.test.recorder

/**
 * File-level tag used by MultiVideoRecorder logs. VideoRecorder logs under its own companion TAG.
 */
internal const val TAG: String = "VideoRecorder"
