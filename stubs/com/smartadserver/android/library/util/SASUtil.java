// Stand-in for the Smart AdServer Display SDK's utilities (the SDK is not served), written from the video layer's calls.
package com.smartadserver.android.library.util;

import android.webkit.WebView;

public final class SASUtil {

    /** Receives the string result of a script. */
    public interface StringCallback {
        void onValue(String s);
    }

    /** Runs [script] in [webView] on the main thread; [callback], when given, receives its result. */
    public static void executeJavascript(WebView webView, String script, StringCallback callback) {
        if (webView == null) return;
        webView.post(() -> webView.evaluateJavascript(script, callback == null ? null : callback::onValue));
    }
}
