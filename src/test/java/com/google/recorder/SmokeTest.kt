package com.google.recorder

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubs.StandInActivity

@RunWith(AndroidJUnit4::class)
class SmokeTest {
  @Test
  fun launches() {
    val a = Robolectric.buildActivity(StandInActivity::class.java).setup().get()
    println("ID NAME " + a.resources.getResourceName(com.google.recorder.standin.R.id.button))
    println(a.window.decorView.width)
  }
}
