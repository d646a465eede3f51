package com.google.recorder.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log

// A wrapper of BroadcastReceiver that allows mapping a function to an intent action
// This site is hard coded to handle one parameter, but the premise is there to
// support more
class ConfigurableReceiver(
    vararg actions: Pair<String, Bundle?.() -> Unit>
) : BroadcastReceiver() {
    private val actionMap = mapOf(*actions)

    fun register(context: Context) {
        val intentFilter = IntentFilter()
        for (action in actionMap.keys) {
            intentFilter.addAction(action)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(this, intentFilter)
        }
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        Log.d("Recorder", "Received interactive broadcast action: $action")
        actionMap[action]?.apply {
            Log.d("Recorder", "Executing matching action.")
            invoke(intent?.extras)
        } ?: Log.d("Recorder", "Executing matching action.")
    }
}
