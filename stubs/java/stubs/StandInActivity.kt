package stubs

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.recorder.standin.R

/**
 * Stand-in for the app under test: a button whose taps and long press show in a status line, a
 * checkbox, a list long enough to scroll, and a row of cells wide enough to scroll sideways.
 */
class StandInActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    val status = requireViewById<TextView>(R.id.status)
    val button = requireViewById<Button>(R.id.button)
    var taps = 0
    button.setOnClickListener { status.text = "Tapped ${++taps}" }
    button.setOnLongClickListener {
      status.text = "Long pressed"
      true
    }
    val items = (1..100).map { "Item $it" }
    requireViewById<ListView>(R.id.list).adapter =
      ArrayAdapter(this, android.R.layout.simple_list_item_1, items)
    val cells = requireViewById<LinearLayout>(R.id.cells)
    for (i in 1..20) cells.addView(TextView(this).apply { text = "Cell $i"; width = 80; height = 48 })
  }
}
