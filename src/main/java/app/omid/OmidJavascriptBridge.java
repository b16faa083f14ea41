/*
 * Builds JavaScript calls to window.omidBridge and runs them in a WebView. callOmidBridge
 * assembles a guarded call, then either posts it to the WebView's handler thread through
 * ImageLoader or runs it at once with executeScript.
 */
package app.omid;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;

import app.logging.LogConfig;

public final class OmidJavascriptBridge {
  public static final OmidJavascriptBridge instance = new OmidJavascriptBridge();

  public static void executeScript(WebView webView, String content) {
    // A null view or empty script is ignored.
    if (webView == null || TextUtils.isEmpty(content)) {
      return;
    }

    try {
      webView.evaluateJavascript(content, null);
    } catch (IllegalStateException e) {
      // Fall back to a javascript: URL when evaluateJavascript fails.
      webView.loadUrl("javascript: " + content);
    }
  }

  @VisibleForTesting
  public final void callOmidBridge(WebView webView, String fnName, Object... args) {
    if (webView != null) {
      StringBuilder sb = new StringBuilder(128);

      sb.append("if(window.omidBridge!==undefined){omidBridge.");
      sb.append(fnName);
      sb.append("(");

      // Example: args ("setState", "foregrounded") give omidBridge.setState("foregrounded"); null
      // becomes "", non-strings use toString, and strings starting with "{" are passed unquoted as
      // object literals.
      if(args.length > 0) {
        for (Object o : args) {
          if (o == null) {
            sb.append("\"\"");
          }
          else if (!(o instanceof String)) {
            sb.append(o);
          }
          else {
            String s = o.toString();

            if (!s.startsWith("{")) {
              sb.append('"');
              sb.append(s);
              sb.append('"');
            }
            else {
              sb.append(s);
            }
          }

          sb.append(",");
        }

        // Drops the comma after the last argument; with no arguments nothing was appended, so this
        // is skipped.
        sb.setLength(sb.length() -1);
      }

      sb.append(")}");

      String scriptToExecute = sb.toString();

      Handler handler = webView.getHandler();

      // Run on the WebView's own thread when called from another one.
      if (handler != null && Looper.myLooper() != handler.getLooper()) {
        handler.post(new ImageLoader(this, webView, scriptToExecute));
      }
      else {
        executeScript(webView, scriptToExecute);
      }
    }
    else {
      String message = "The WebView is null for ".concat(fnName);

      if (LogConfig.debug) {
        TextUtils.isEmpty(message);
      }
    }
  }
}
