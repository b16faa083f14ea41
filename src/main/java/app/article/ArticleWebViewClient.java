/*
 * Intercepts link taps in an ArticleWebView. When the device is online, the click is handled in
 * the app and the WebView does not navigate. The URL opens in the reader's article web view only
 * if a listener is set and its fragment's parent is a ReaderRootFragment. When offline, the method
 * returns false, so the WebView handles the URL itself.
 */
package app.article;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.ixtazo.twipe_sdk.internal.ui.web.ArticleWebViewArguments;

import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import app.lightbox.LightBoxCallback;

import app.reader.root.ReaderRootFragment;

public final class ArticleWebViewClient extends WebViewClient {

    public final ArticleWebView owner;

    public ArticleWebViewClient(ArticleWebView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (ReplicaUtils.hasNetworkConnection(owner.getContext())) {
            ArticleWebView.Listener listener = owner.listener;
            if (listener != null) {
                ArticleWebViewArguments arguments = new ArticleWebViewArguments(url);
                // The listener must be a LightBoxCallback; any other type throws
                // ClassCastException here.
                Fragment parentFragment = ((LightBoxCallback) listener).fragment.getParentFragment();
                if (parentFragment instanceof ReaderRootFragment) {
                    ((ReaderRootFragment) parentFragment).showArticleWebView(arguments);
                }
            }
            return true;
        }
        return false;
    }
}
