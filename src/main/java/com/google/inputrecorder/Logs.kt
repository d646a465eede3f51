/*
 * Sends debug messages to logcat under the single tag InputRecorder.
 */
package com.google.inputrecorder

import android.util.Log

/** The input recorder server's log, under one tag. */
object Logs {
  private const val TAG = "InputRecorder"

  fun d(message: String) {
    Log.d(TAG, message)
  }
}
