/*
 * Maps the raw sensor angle to a screen orientation in four 90-degree sectors. It stores the
 * result in layer.Q and posts SASNativeVideoLayerOrientationRunnable to apply it only when the
 * value changes.
 */
package com.smartadserver.android.library.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

import com.smartadserver.android.library.util.logging.SASLog

class SASNativeVideoLayerClosure9 constructor(val layer: SASNativeVideoLayer, context: Context?) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        // For example, 30 or 350 gives portrait, 100 gives reverse landscape, 180 gives
        // unspecified and 270 gives landscape.
        val newOrientation: Int = if (orientation > 315 || orientation <= 45) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (orientation > 45 && orientation <= 135) {
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        } else if (orientation > 135 && orientation <= 225) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // Skipping equal values stops a request on every small sensor change.
        if (newOrientation != layer.Q) {
            layer.Q = newOrientation
            SASAdView.s(false, SASNativeVideoLayerOrientationRunnable(this@SASNativeVideoLayerClosure9))
            //currentScreenOrientation has changed
            SASLog.g().c("SASNativeVideoLayer", """new currentScreenOrientation:${layer.Q}""")
        }
    }
}
