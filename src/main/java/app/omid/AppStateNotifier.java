/*
 * Singleton tracker that pushes foreground or background state to registered ad sessions' web
 * views through the OMID bridge. It counts the app as focused when any tracked session view has
 * window focus.
 */
package app.omid;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import java.util.Collections;

import app.adsession.AdSession;

public final class AppStateNotifier extends ActivityLifecycleTracker {

  @SuppressLint(value = { "StaticFieldLeak" })
  public final static AppStateNotifier instance = new AppStateNotifier();
  public AppStateNotifier() {}

  @Override
  public final void onForegroundChanged(boolean foreground) {
    boolean state;

    if (foreground) {
      state = true;
    }
    else {
      state = false;
    }

    // Iterates a read-only view of the shared list; sessions whose web view has been collected are
    // skipped.
    for (AdSession sessionHolder : Collections.unmodifiableCollection(OmidSessionRegistry.instance.viewSessions)) {
      if (sessionHolder.bridge.webViewReference.get() != null) {
        String stateName;

        if (state) {
          stateName = "foregrounded";
        }
        else {
          stateName = "backgrounded";
        }

        WebView webView = sessionHolder.bridge.getWebView();

        OmidJavascriptBridge.instance.callOmidBridge(webView, "setState", stateName);
      }
    }
  }

  @Override
  public final boolean hasWindowFocus() {
    // Consulted by onActivityStopped when process importance is below foreground; the first
    // focused view ends the search.
    for (AdSession sessionHolder : Collections.unmodifiableCollection(OmidSessionRegistry.instance.sessions)) {
      View view = sessionHolder.viewReference.get();

      if (view != null && view.hasWindowFocus()) {
        return true;
      }
    }

    return false;
  }
}
