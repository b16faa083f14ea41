/*
 * WebView chrome callback that copies the first reported page title into its BrowserFragment host.
 */
package browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ReceivedTitleChromeClient extends WebChromeClient {

    public final BrowserFragment host;

    public ReceivedTitleChromeClient(BrowserFragment host) {
        this.host = host;
    }

    @Override
    public final void onReceivedTitle(WebView view,String title){
        super.onReceivedTitle(view,title);
        // Fills only an unset title, so a title already present is kept over later reports.
        if (host.title == null){
            host.title = title;
        }
    }
}
