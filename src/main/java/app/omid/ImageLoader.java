package app.omid;

import android.webkit.WebView;

/** Runs a script on the WebView's own thread for {@link OmidJavascriptBridge#callOmidBridge}. */
final class ImageLoader implements Runnable {
  private final OmidJavascriptBridge bridge;
  private final WebView webView;
  private final String script;

  ImageLoader(OmidJavascriptBridge bridge, WebView webView, String script) {
    this.bridge = bridge;
    this.webView = webView;
    this.script = script;
  }

  @Override
  public void run() {
    OmidJavascriptBridge.executeScript(webView, script);
  }
}
