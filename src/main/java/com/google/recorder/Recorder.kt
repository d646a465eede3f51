package com.google.recorder

import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.shell.ShellCommandExecutor
import androidx.test.uiautomator.UiDevice

/**
 * Top-level values shared across the package, initialised together on first access to this file.
 */
val instrumentation = InstrumentationRegistry.getInstrumentation()

val uiAutomation = instrumentation.uiAutomation

val uiDevice: UiDevice = UiDevice.getInstance(instrumentation)

val shellCommandExecutor: ShellCommandExecutor = ShellCommandExecutor.create(uiAutomation)
