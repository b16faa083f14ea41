/*
 * Builds the layer's VPAID WebView only when the layer has none, so later runs do nothing. The
 * WebView client is attached before loadUrl so that onPageFinished can inject loadPlayer with this
 * runnable's url. The start date, tracking manager and default error message are all set before
 * the page begins loading. The WebView is not added to any parent here; it only gets full-size
 * layout params.
 */
package com.smartadserver.android.library.ui

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import com.smartadserver.android.library.util.SASConstants
import java.util.Date

/**
 * [WebView] setup [Runnable], which creates a [WebView] filling its parent and loads the VPAID player page.
 */
class WebViewSetupRunnable(val layer: SASNativeVideoLayer, val url: String) : Runnable {

	override fun run() {
		if (layer.webView == null) {
			layer.webView = WebView(layer.context)
			val webView = layer.webView as WebView

			webView.setBackgroundColor(Color.TRANSPARENT)

			webView.settings.apply {
				javaScriptEnabled = true
				// This lets the player start media without a user tap.
				mediaPlaybackRequiresUserGesture = false
				domStorageEnabled = true
				setSupportZoom(false)
			}

			webView.apply {
				scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
				isVerticalScrollBarEnabled = false
				isHorizontalScrollBarEnabled = false
				isFocusable = false
				isFocusableInTouchMode = false
			}

			webView.webViewClient = VPAIDWebViewClient(this)

			val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
			webView.layoutParams = layoutParams

			layer.remoteLoggerManager.startDate = Date()

			layer.trackingEventManager = SASNativeVideoLayer.newTrackingManager(layer, true)

			// The preset message stays as the layer's error until AdError replaces it with the
			// player's text.
			layer.errorMessage = "Timeout when loading VPAID creative"

			webView.loadUrl(SASConstants.VPAID_PLAYER_URL.getUrl())
		}
	}
}
