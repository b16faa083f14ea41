/*
 * Shows a consent page in a WebView built in code, with JavaScript on and a delegate that serves
 * both as the page's JavaScript interface "gartetro_sdk" and as its WebViewClient. Through the
 * overridden callbacks, the page can save the received consent and close the activity, open links
 * in another app, close on a load error, or switch the window between full screen and a bottom
 * panel. The window starts expanded before the URL, built from the config, storage and requested
 * page, is loaded.
 */
package com.gartetro.iab.internal.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.client.CSWebViewDelegate;
import com.gartetro.iab.internal.data.ConsentUrlBuilder;

/** Shows the consent notice (or the page named by EXTRA_PAGE: preferences, vendors, cookie policy) in a WebView. */
public class ConsentActivity extends Activity {
    private static final String EXTRA_PAGE = "page";
    private static final String EXTRA_ALWAYS_EXPANDED = "alwaysExpanded";

    private CSWebViewDelegate delegate;
    private boolean alwaysExpanded;

    public static Intent newIntent(Context context, String page, boolean alwaysExpanded) {
        Intent intent = new Intent(context, ConsentActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_ALWAYS_EXPANDED, alwaysExpanded);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GartetroCMPConfig config = GartetroCMP.getConfig();
        // Without a config nothing is built: the activity closes before any view is set, and
        // delegate stays null, which onBackPressed treats as closable.
        if (config == null) {
            finish();
            return;
        }
        // A missing extra reads as false, so a small popup shrinks the window to a bottom panel.
        alwaysExpanded = getIntent().getBooleanExtra(EXTRA_ALWAYS_EXPANDED, false);
        String page = getIntent().getStringExtra(EXTRA_PAGE);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        delegate = new CSWebViewDelegate(this, webView, config) {
            @Override
            public void receivedConsent(String consent) {
                // The consent is stored with the time it was received before the activity closes.
                GartetroCMPInternal.saveConsent(consent, System.currentTimeMillis());
                finish();
            }

            @Override
            public void openLink(String url) {
                if (url != null) openExternalLink(Uri.parse(url));
            }

            @Override
            public void openExternalLink(Uri uri) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String url) {
                finish();
            }

            @Override
            public void onLargePopup() {
                setExpanded(true);
            }

            @Override
            public void onSmallPopup() {
                // With alwaysExpanded set, a small popup keeps the window full screen, just as
                // onLargePopup does.
                setExpanded(alwaysExpanded);
            }
        };
        //noinspection AndroidJavascriptInterface
        webView.addJavascriptInterface(delegate, "gartetro_sdk");
        webView.setWebViewClient(delegate);
        setContentView(webView);
        // The window is full screen until the page reports a popup size.
        setExpanded(true);

        webView.loadUrl(new ConsentUrlBuilder().buildUrl(config, GartetroCMP.getStorage(), page));
    }

    /** Full screen, or a panel at the bottom as high as the notice. */
    private void setExpanded(boolean expanded) {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(expanded ? Gravity.CENTER : Gravity.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Back closes normally when there is no delegate or the page allows closing; otherwise, if
        // the notice can be accepted, the page's own close runs instead; in any other case back
        // does nothing.
        if (delegate == null || delegate.canClose()) {
            super.onBackPressed();
        } else if (delegate.canAccept()) {
            delegate.closeNotice();
        }
    }
}
