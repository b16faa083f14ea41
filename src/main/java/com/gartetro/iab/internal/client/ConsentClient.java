/*
 * Loads a URL in an off-screen WebView and passes the consent or error result reported by the page
 * to one Callback. The constructor picks a delegate subclass by API level. That one delegate is
 * registered both as the WebViewClient and as the JavaScript interface, so page scripts and load
 * events reach the same object. The delegates are inner classes, so they read the enclosing
 * client's callback field, which get sets before each load.
 */
package com.gartetro.iab.internal.client;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.gartetro.iab.GartetroCMPConfig;

public class ConsentClient {
	private final WebView webView;

	private Callback callback;

	public ConsentClient(Context context, GartetroCMPConfig config) {
		// Building the WebView on the application context rather than the passed context keeps it
		// from holding on to an Activity.
		webView = new WebView(context.getApplicationContext());
		CSWebViewDelegate webViewDelegate = getWebViewDelegate(context, webView, config);
		webView.getSettings().setJavaScriptEnabled(true);
		//noinspection AndroidJavascriptInterface
		webView.addJavascriptInterface(webViewDelegate, "gartetro_sdk");
		webView.setWebViewClient(webViewDelegate);
	}

	@SuppressWarnings("deprecation")
	private CSWebViewDelegate getWebViewDelegate(Context context, WebView webView, GartetroCMPConfig config) {
		// For example, API 23 and up gets WebViewDelegateM, API 21–22 gets WebViewDelegateL, and
		// anything older gets the base WebViewDelegate. Each subclass only adds the overrides its
		// API level offers.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			return new WebViewDelegateM(context, webView, config);
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			return new WebViewDelegateL(context, webView, config);
		} else {
			return new WebViewDelegate(context, webView, config);
		}
	}

	public void get(String url, Callback callback) {
		// This replaces any earlier callback, so results from a page loaded by a previous get call
		// go to the newest callback.
		this.callback = callback;
		webView.loadUrl(url);
	}

	public class WebViewDelegate extends CSWebViewDelegate {
		public WebViewDelegate(Context context, WebView webView, GartetroCMPConfig config) {
			super(context, webView, config);
		}

		@Override
		public void onError(String message) {
			// The delegate exists from construction, so callback is still null until get is first
			// called. Results arriving before then are dropped.
			if (callback != null) {
				callback.onError(message);
			}
		}

		@Override
		public void receivedConsent(String consent) {
			if (callback != null) {
				callback.receivedConsent(consent);
			}
		}
	}

	/**
	 * Adds the request-based shouldOverrideUrlLoading from API 21 and reduces it to the URL string
	 * that handleOverrideUrlLoading takes.
	 */
	public class WebViewDelegateL extends WebViewDelegate {

		public WebViewDelegateL(Context context, WebView webView, GartetroCMPConfig config) {
			super(context, webView, config);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleOverrideUrlLoading(view, String.valueOf(request.getUrl()));
		}
	}

	/**
	 * On API 23 and up, both request-level load errors and HTTP error responses go to handleError
	 * with the failing URL.
	 */
	public class WebViewDelegateM extends WebViewDelegateL {

		public WebViewDelegateM(Context context, WebView webView, GartetroCMPConfig config) {
			super(context, webView, config);
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
			// Same handling as the pre-M error callback
			handleError(req.getUrl().toString());
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			// Same handling as the pre-M error callback
			handleError(request.getUrl().toString());
		}
	}

	/**
	 * Receives either a consent string or an error message from the delegate of the client it was
	 * passed to.
	 */
	public interface Callback {
		void receivedConsent(String consent);

		void onError(String message);
	}
}
