package com.google.recorder.utils

import android.os.Environment
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File

const val TAG = "Recorder"

/**
 * First external media directory of the target application whose storage is mounted.
 */
val instrumentationPackageMediaDir: File = InstrumentationRegistry.getInstrumentation()
    .run {
        // Picks the first mounted volume; initialization throws IllegalStateException when none is
        // mounted.
        targetContext.externalMediaDirs.firstOrNull {
            Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
        } ?: throw IllegalStateException("Cannot get external storage because it's not mounted")
    }
