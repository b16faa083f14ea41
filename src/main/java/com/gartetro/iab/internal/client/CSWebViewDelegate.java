package com.gartetro.iab.internal.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.storage.InternalCMPStorage;
import com.gartetro.iab.internal.utils.AssetReader;
import com.gartetro.iab.sdk.R;

public abstract class CSWebViewDelegate extends WebViewClient {
	private final WebView webView;
	private final GartetroCMPConfig config;
	private final String script;
	private final String customStyle;
	private final String customConfig;
	private final String preferencesJson;
	private boolean csIsReady;

	private final Handler handler = new Handler();

	public CSWebViewDelegate(Context context, WebView webView, GartetroCMPConfig config) {
		this.webView = webView;
		this.config = config;
		this.script = new AssetReader(context).loadRawResource(R.raw.gartetro_javascript);
		this.customStyle = GartetroCMPInternal.getCustomStyle(config);
		this.customConfig = GartetroCMPInternal.getJsonConfig(config);
		this.preferencesJson = new InternalCMPStorage(context).getPreferencesJson().replaceAll("([\r\n])", " ");
	}

	private void executeScript(String script) {
		webView.evaluateJavascript(this.script + " " + script, null);
	}

	private void handleCsReady() {
		this.csIsReady = true;
	}

	private void handleCustomUrl(Uri uri) {
		if ("link".equalsIgnoreCase(uri.getHost())) {
			String url = uri.getQueryParameter("url");
			openLink(url);
		}
	}

	private void handleEmit(String window, String consent) {
		switch (window) {
			case "jsready":
				handleJsReady();
				break;
			case "csready":
				handleCsReady();
				break;
			case "onPreferenceExpressed":
				handlePreferenceExpressed(consent);
				break;
		}
	}

	private void handleJsReady() {
		executeScript("window.setCSConfiguration(" + customConfig + ");" +
				"window.setPreference(" + preferencesJson + ");"
		);
	}

	private void handlePreferenceExpressed(String consent) {
		receivedConsent(consent);
	}

	private void injectStyle() {
		if (this.customStyle != null) {
			executeScript("sdk_injectStyle('" + customStyle.replace("'", "\\'") + "');");
		}
	}

	/**
	 * This is called when the CMP wants to emit an event.
	 *
	 * @param window identifier of the CMP event
	 */
	@JavascriptInterface
	public void emit(String window) {
		emit(window, null);
	}

	/**
	 * This is called when the CMP wants to emit an event.
	 *
	 * @param window  identifier of the CMP event
	 * @param consent if the {@code window} event is {@code onPreferenceExpressed} the consent string
	 */
	@JavascriptInterface
	public void emit(final String window, final String consent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				handleEmit(window, consent);
			}
		});
	}

	/**
	 * Forwards a loading error to {@link #onError(String)}, ignoring favicon requests.
	 *
	 * @param url The url which generated the error
	 */
	public void handleError(String url) {
		if (!url.contains("favicon.ico")) {
			onError(url);
		}
	}

	/**
	 * This is called when the 'accept' action should be made available.
	 * @return true if accept is allowed
	 */
	public boolean canAccept() {
		return config.getAcceptIfDismissed() && csIsReady;
	}

	/**
	 * Whether dismissing is allowed by the configuration or CS is not ready yet.
	 * @return true if the Activity can be dismissed
	 */
	public boolean canClose() {
		return !config.getAcceptIfDismissed() && !config.getPreventDismissWhenLoaded() || !csIsReady;
	}

	/**
	 * Calls CS`s method to close the notice
	 */
	public void closeNotice() {
		executeScript("window.closeNotice();");
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		error.getUrl();
		error.toString();
		handleError(error.getUrl());
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		handleError(failingUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	/**
	 * This is called after CS loads and injects CS's style.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		injectStyle();
	}

	/**
	 * Handles what to do when a override url loading is received
	 *
	 * @param view the webview
	 * @param uri  a URL uri to be loaded within the webview
	 * @return true if the url was handled here | false otherwise
	 */
	public boolean handleOverrideUrlLoading(WebView view, String uri) {
		if (uri == null) return false;

		Uri url;
		try {
			url = Uri.parse(uri);
		} catch (Exception e) {
			return false;
		}

		if ("consent".equals(url.getScheme())) {
			handleCustomUrl(url);
			return true;
		}

		// Otherwise, the link is not for a page on the gartetro website
		// so launch another Activity that handles urls
		if (url.getHost() == null || !url.getHost().contains("gartetro.com")) {
			openExternalLink(url);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This is called after the user clicks on a link to read more.
	 *
	 * @param url The url to load
	 */
	public void openLink(String url) {
	}

	/**
	 * This is called when a link outside gartetro.com is clicked.
	 *
	 * @param uri The url being loaded
	 */
	public void openExternalLink(Uri uri) {
	}

	/**
	 * This is called if an error occurred and the user should see a message notifying them.
	 *
	 * @param url The url which generated the error
	 */
	public void onError(String url) {
	}

	/**
	 * This is called when the user has expressed a preference.
	 *
	 * @param consent The consent string
	 */
	public abstract void receivedConsent(String consent);

	@JavascriptInterface
	public void largePopup() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onLargePopup();
			}
		});
	}

	public void onLargePopup() {

	}

	@JavascriptInterface
	public void smallPopup() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onSmallPopup();
			}
		});
	}

	public void onSmallPopup() {

	}
}
