/*
 * Reports a user pause to the ad: under the layer lock, video event 1 fires and PAUSE is tracked
 * only while the player handler exists, is playing and playback has not ended. Progress is
 * refreshed afterwards in every case.
 */
package com.smartadserver.android.library.ui

import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants

class ActionPauseRunnable(val owner: SASNativeVideoLayerActionListener) : Runnable {
	override fun run() {
		synchronized(owner.layer.lock) {
			val playerHandler = owner.layer.playerHandler
			if (playerHandler != null && playerHandler.isPlaying && !owner.layer.isEnded) {
				owner.layer.adView.fireVideoEvent(1)
				owner.layer.trackingEventManager?.trackVideoEvent(SCSConstants.VideoEvent.PAUSE)
			}
		}
		owner.layer.updateProgress()
	}
}
