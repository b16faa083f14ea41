/*
 * Reports a resume to the ad: under the layer lock, video event 2 fires and RESUME is tracked only
 * when the player handler exists, is paused and playback has not ended.
 */
package com.smartadserver.android.library.ui

import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants

class ResumeRunnable (val layer: SASNativeVideoLayer): Runnable {
	override fun run() {
		synchronized(layer.lock) {
			val playerHandler = layer.playerHandler
			if (playerHandler != null && playerHandler.isPaused && !layer.isEnded) {
				layer.adView.fireVideoEvent(2)
				layer.trackingEventManager?.trackVideoEvent(SCSConstants.VideoEvent.RESUME)
			}
		}
	}
}
