package app.article;

import android.os.Handler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import data.entities.PublicationPageContent;

/**
 * WebChromeClient that is responsible to handle JS calls to native
 */
public final class JsBridgeChromeClient extends WebChromeClient {

    public final ArticleWebView webView;
    public final PublicationPageContent bridgeHandler;

    public long lastTouchTime;

    public JsBridgeChromeClient(ArticleWebView webView, PublicationPageContent bridgeHandler) {
        super();
        this.webView = webView;
        this.bridgeHandler = bridgeHandler;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if ("touchStart".equals(message)) {
            lastTouchTime = System.currentTimeMillis();
            webView.getParent().requestDisallowInterceptTouchEvent(true);
            result.confirm();
        } else if ("touchMove".equals(message)) {
            result.confirm();
        } else {
            result.confirm();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }, 300);
            if (isInteractionFromAnImage()) {
                int imageNumber = Integer.valueOf(message);
                webView.handler.removeCallbacksAndMessages(null);
                webView.handler.postDelayed(new ImageViewerOpener(imageNumber, webView, bridgeHandler), 100);
            }
        }
        return true;
    }

    /**
     * method comparing the time between the last user touch and the current time to determine if the last button click comes from a non-interacting webview area or an interactive image
     */
    private boolean isInteractionFromAnImage() {

        long now = System.currentTimeMillis();

        long touchTimeDiff = now - lastTouchTime;

        if (touchTimeDiff < 150) {
            return true;
        } else {
            return false;
        }
    }
}
