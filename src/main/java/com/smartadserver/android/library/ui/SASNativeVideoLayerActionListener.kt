/*
 * Maps control-layer action codes to layer operations.
 */
package com.smartadserver.android.library.ui

class SASNativeVideoLayerActionListener(val layer: SASNativeVideoLayer) : SASNativeVideoControlsLayer.ActionListener {

	override fun onAction(action: Int) {
		// Codes 0, 1/6, 3 and 8 act directly on the layer, while 4, 5 and 7 are posted through
		// SASAdView.executeOnUIThread. Unknown codes do nothing. Codes 1 and 6 throw if the layer
		// has no adElement. Code 3 posts a resume only when playback has not yet started. The
		// pause and seek runnables receive this listener and reach the layer through it.
		when (action) {
			0 -> layer.togglePlayPause()
			1, 6 -> layer.openUrl(layer.adElement!!.clickThroughUrl.toString(), true)
			3 -> {
				layer.resetControls()
				if (!layer.isStarted) {
					SASAdView.executeOnUIThread(false, ResumeRunnable(layer))
				}
			}
			4 -> run {
				SASAdView.executeOnUIThread(false, ActionPauseRunnable(this))
			}
			5 -> run {
				SASAdView.executeOnUIThread(false, RewindRunnable(layer))
			}
			7 -> run {
				SASAdView.executeOnUIThread(false, ActionSeekRunnable(this))
			}
			8 -> layer.setPlaybackPosition(layer.controlsLayer.seekPosition, true)
		}
	}
}
