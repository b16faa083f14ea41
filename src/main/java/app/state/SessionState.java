package app.state;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Date;

/** The state an ad session publishes to its measurement web view: whether the ad is shown, and when it last changed. */
public final class SessionState {
    public enum AdState { AD_STATE_IDLE, AD_STATE_VISIBLE, AD_STATE_NOTVISIBLE }

    @NonNull public final WeakReference<WebView> webViewReference;
    @NonNull public AdState adState = AdState.AD_STATE_IDLE;
    /** When the session was last active (ms); hierarchy updates older than it are dropped. */
    public long timestamp;

    public SessionState(@NonNull WebView webView) {
        this.webViewReference = new WeakReference<>(webView);
        this.timestamp = System.currentTimeMillis();
    }

    @Nullable
    public WebView getWebView() {
        return webViewReference.get();
    }

    public void updateLastActivity(@Nullable Date date) {
        if (date != null) {
            timestamp = date.getTime();
        }
    }
}
