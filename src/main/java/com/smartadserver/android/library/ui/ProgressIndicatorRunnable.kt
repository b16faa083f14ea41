/*
 * Matches the overlay's visibility to the interface state: INVISIBLE when the state is 0, VISIBLE
 * otherwise. An overlay already set to GONE is never changed.
 */
package com.smartadserver.android.library.ui

import android.view.View
import com.smartadserver.android.library.util.SASInterfaceUtil

class ProgressIndicatorRunnable (val layer: SASNativeVideoLayer) : Runnable {
	override fun run() {
		if (layer.overlayView.visibility != View.GONE) {
			if (SASInterfaceUtil.getInterfaceState(layer.context) == 0) {
				layer.overlayView.visibility = View.INVISIBLE
			} else {
				layer.overlayView.visibility = View.VISIBLE
			}
		}
	}
}
