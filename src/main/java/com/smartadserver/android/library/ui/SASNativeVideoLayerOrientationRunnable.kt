/*
 * Sets the orientation that Closure9 stored in layer.Q as the requested orientation of a0's
 * context, used as an Activity.
 */
package com.smartadserver.android.library.ui

import android.app.Activity

internal class SASNativeVideoLayerOrientationRunnable constructor(private val listener: SASNativeVideoLayerClosure9) : Runnable {
    override fun run() {
        val context = listener.layer.a0.context as Activity
        context.requestedOrientation = listener.layer.Q
    }
}
