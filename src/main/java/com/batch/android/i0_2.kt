package com.batch.android

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener

// Listener holding [a], the screen it calls back
class i0_2(@JvmField val a: Any) : OnFailureListener {
    // The push token could not be fetched: tell the user why
    override fun onFailure(e: Exception) {
        val activity = a as Activity
        Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_SHORT).show()
    }
}
