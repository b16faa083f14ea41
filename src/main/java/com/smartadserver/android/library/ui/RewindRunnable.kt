/*
 * Rewinds to the start. Under the layer lock it seeks the player to 0 and resets the position
 * display and controls. Outside the lock it restarts playback for non-interstitial ads, hides the
 * action layer, fires video event 3 and tracks REWIND.
 */
package com.smartadserver.android.library.ui

import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants

class RewindRunnable (val layer: SASNativeVideoLayer): Runnable {
	override fun run() {
		synchronized(layer.lock) {
			val playerHandler = layer.playerHandler
			if (playerHandler != null) {
				playerHandler.player.seekTo(playerHandler.player.currentPosition(), 0)
			}
			layer.controlsLayer.setCurrentPosition(0)
			layer.resetControls()
		}

		if (!layer.adView.isInterstitial()) {
			layer.restartPlayback()
		}

		layer.controlsLayer.setActionLayerVisible(false)
		// Skip is enabled only before playback has started or after it has ended.
		layer.controlsLayer.setSkipEnabled(!layer.isStarted || layer.isEnded)
		layer.adView.fireVideoEvent(3)

		layer.trackingEventManager?.trackVideoEvent(SCSConstants.VideoEvent.REWIND)
	}
}
