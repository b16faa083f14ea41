/*
 * Drives the VPAID player WebView. When the player page finishes loading, it injects a loadPlayer
 * call carrying the ad's params and the creative URL. After that the page reports events by
 * navigating to sasvpaid URLs: the host names the event, and the text after code= in the query
 * carries its value. Each event updates shared layer state, controls, tracking or ad-view video
 * events, and duration changes after load and errors also wake a thread waiting on the layer lock.
 * Any other navigation is handed to the layer's openUrl instead of loading in the WebView.
 */
package com.smartadserver.android.library.ui

import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import com.smartadserver.android.library.coresdkdisplay.util.SCSConstants
import com.smartadserver.android.library.util.SASConstants
import com.smartadserver.android.library.util.SASUtil
import com.smartadserver.android.library.util.logging.SASLog

class VPAIDWebViewClient (val owner: WebViewSetupRunnable) : WebViewClient() {

	val bridge = owner.layer.VPAIDJSBridge()

	override fun onPageFinished(view: WebView, s: String) {

		super.onPageFinished(view, s)

		val asynchJSBridge = SASConstants.VPAID_PLAYER_URL
		// Injection happens only for the production player URL or a URL ending with the alternate
		// one; other pages that finish loading get nothing.
		if (asynchJSBridge.prodUrl == s || (asynchJSBridge.alternateUrl != null && s.endsWith(asynchJSBridge.alternateUrl))) {
			val settings = owner.layer.adElement!!.params ?: ""
			// escape single quotes that are not already escaped
			val fixedSettings = Regex("(?<!\\\\)'").replace(settings, "\\\\'")
			// Both values become single-quoted JavaScript strings, so a bare quote in params such
			// as a'b becomes a\'b, while an already escaped \' is left alone.
			val jsMethod = StringBuilder()
					.append("loadPlayer({")
					.append("params:'")
					.append(fixedSettings)
					.append("', url:'")
					.append(Regex("(?<!\\\\)'").replace(owner.url, "\\\\'"))
					.append("'});")
					.toString()
			SASUtil.executeJavascript(owner.layer.webView, jsMethod, null)
		}
	}

	/**
	 * The return value tells the WebView whether the loss of its render process was handled. The
	 * crash listener's answer is passed through, and without a listener false is returned, which
	 * Android treats as unhandled and crashes the app.
	 */
	override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
		if (owner.layer.adView.getOnCrashListener() != null) {
			return owner.layer.adView.getOnCrashListener().onCrash()
		}
		return false
	}

	override fun shouldOverrideUrlLoading(view: WebView, s: String?): Boolean {
		if (s != null && s.startsWith("sasvpaid")) {
			val uri = Uri.parse(s)
			val action = uri.host
			// For code=12.5 the value is 12.5, and when the query has no code= the value is empty.
			val queryParts = uri.query.split("code=")
			val value = if (queryParts.size > 1) queryParts[1] else ""
			SASLog.getSharedInstance().logDebug("SASNativeVideoLayer", "native dispatchVPAIDEvent:" + action + " value:" + value)
			var event: SCSConstants.VideoEvent? = null
			when (action) {
				"AdLoaded" -> {
					// The closure receives 0 when the ad already has a positive duration and 500
					// otherwise. isLoaded is set only after the closure is scheduled.
					val duration = (if (bridge.layer.adElement!!.durationMs > 0) 0 else 500).toLong()
					SASAdView.executeOnUIThread(false, SASNativeVideoLayerVPAIDJSBridgeClosure(bridge, duration))
					bridge.layer.isLoaded = true
				}
				"AdDurationChange" -> {
					try {
						// Seconds become milliseconds, so 12.5 becomes 12500. Zero, negative or
						// unparsable values keep the previous duration.
						val duration = (java.lang.Float.parseFloat(value) * 1000).toInt()
						if (duration > 0) {
							bridge.layer.adElement!!.durationMs = duration
						}
					} catch (nfe: NumberFormatException) {
						// nothing to do
					}

					// A waiter is woken only once AdLoaded has set isLoaded. The synchronized
					// block is required because notify needs the monitor.
					if (bridge.layer.isLoaded) {
						synchronized(bridge.layer.lock) {
							(bridge.layer.lock as Object).notify()
						}
					}
				}
				"AdError" -> {
					bridge.layer.errorMessage = value
					// The error text is stored before the waiter wakes, regardless of load state.
					synchronized(bridge.layer.lock) {
						(bridge.layer.lock as Object).notify()
					}
				}
				"AdPaused" -> {
					bridge.layer.trackingEventManager?.trackVideoEvent(SCSConstants.VideoEvent.PAUSE)
					bridge.layer.adView.fireVideoEvent(1)
					// The pause is remembered so that the next AdPlaying is tracked as a resume.
					bridge.isPaused = true
					bridge.layer.controlsLayer.setPlaying(false)
				}
				"AdPlaying" -> {
					if (bridge.isPaused) {
						bridge.layer.trackingEventManager?.trackVideoEvent(SCSConstants.VideoEvent.RESUME)
						bridge.layer.adView.fireVideoEvent(2)
					}
					bridge.layer.controlsLayer.setPlaying(true)
				}
				"AdVolumeChange" -> {
					// An empty value leaves the sound state unchanged, and any value other than a
					// case-insensitive true means sound off.
					if (value.length > 0) {
						bridge.layer.soundOn = java.lang.Boolean.parseBoolean(value)

						SASAdView.executeOnUIThread(false, SASNativeVideoLayerVPAIDJSBridgeClosure4(bridge))
					}
				}
				"AdUserClose", "AdSkipped" -> run {
					// An interstitial that has not ended goes through closure 2 on the UI thread;
					// every other case closes the ad view directly.
					if (!bridge.layer.isEnded && bridge.layer.adView.isInterstitial()) {
						SASAdView.executeOnUIThread(false, SASNativeVideoLayerVPAIDJSBridgeClosure2(bridge))
					} else {
						bridge.layer.adView.close()
					}
				}
				"AdVideoStart" -> {
					// When start arrives while the layer is waiting and the ad is not viewable,
					// progress is refreshed first. If the layer then counts as ended and the ad
					// can replay, a replay is marked pending.
					if (bridge.layer.isWaitingForStart && !bridge.layer.adView.isViewable) {
						bridge.layer.updateProgress()
						if (bridge.layer.isEnded && bridge.layer.adElement!!.canReplay()) {
							bridge.layer.isReplayPending = true
						}
					}
					bridge.layer.isWaitingForStart = false
					bridge.layer.controlsLayer.setPlaying(true)
				}
				"AdStarted" -> {
					event = SCSConstants.VideoEvent.START
					bridge.isPaused = false
				}
				"AdVideoFirstQuartile" -> event = SCSConstants.VideoEvent.FIRST_QUARTILE
				"AdVideoMidpoint" -> event = SCSConstants.VideoEvent.MIDPOINT
				"AdVideoThirdQuartile" -> event = SCSConstants.VideoEvent.THIRD_QUARTILE
				"AdVideoComplete" -> {
					SASAdView.executeOnUIThread(false, SASNativeVideoLayerVPAIDJSBridgeClosure3(bridge))
				}
				"AdClickThru" -> {
					var clickUrl: String? = bridge.layer.adElement?.let { it.clickThroughUrl.toString() }
					if (clickUrl != null && !clickUrl.isEmpty()) {
						SASLog.getSharedInstance().logDebug("SASNativeVideoLayer", "VPAID 'clickThru' open url :" + clickUrl)
						bridge.layer.openUrl(clickUrl, true)
					}
				}
				else -> {}
			}

			// Each tracked event (START and the three quartiles) is sent at most once per bridge,
			// because sentEvents remembers what was already sent.
			if (event != null && !bridge.sentEvents.contains(event)) {
				bridge.layer.trackingEventManager?.trackVideoEvent(event)
				bridge.sentEvents.add(event)
			}
		} else {
			// The navigation is passed to the layer's openUrl rather than loaded in the player
			// WebView.
			SASLog.getSharedInstance().logDebug("SASNativeVideoLayer", "shouldOverrideUrlLoading from VPAID WebView: $s")
			owner.layer.openUrl(s, true)
		}

		// Returning true in every branch keeps the WebView from navigating away from the player
		// page.
		return true
	}

}
