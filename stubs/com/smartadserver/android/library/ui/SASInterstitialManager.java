// Stand-in for the Smart AdServer Display SDK's interstitial manager (the SDK is not served): it contacts no ad server;
// a load delivers a blank placeholder ad for the placement, which shows over the activity with a close button.
package com.smartadserver.android.library.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;

public class SASInterstitialManager {

    /** Told about the interstitial's loading and display. */
    public interface InterstitialListener {
        /** The interstitial was shown. */
        default void a(SASInterstitialManager interstitialManager) { onInterstitialAdShown(interstitialManager); }

        /** The interstitial failed to show. */
        default void b(SASInterstitialManager interstitialManager, SASAdDisplayException e) { onInterstitialAdFailedToShow(interstitialManager, e); }

        /** The interstitial was clicked. */
        default void c(SASInterstitialManager interstitialManager) { onInterstitialAdClicked(interstitialManager); }

        /** The interstitial was dismissed. */
        default void d(SASInterstitialManager interstitialManager) { onInterstitialAdDismissed(interstitialManager); }

        /** A video event of the interstitial. */
        default void e(SASInterstitialManager interstitialManager, int videoEvent) { onInterstitialAdVideoEvent(interstitialManager, videoEvent); }

        /** The interstitial was loaded. */
        default void f(SASInterstitialManager interstitialManager, SASAdElement adElement) { onInterstitialAdLoaded(interstitialManager, adElement); }

        /** The interstitial failed to load. */
        default void g(SASInterstitialManager interstitialManager, Exception e) { onInterstitialAdFailedToLoad(interstitialManager, e); }

        // the same events under the SDK's public names (as another version of the app, built without obfuscation, listens)
        default void onInterstitialAdShown(SASInterstitialManager interstitialManager) {}
        default void onInterstitialAdFailedToShow(SASInterstitialManager interstitialManager, Exception e) {}
        default void onInterstitialAdClicked(SASInterstitialManager interstitialManager) {}
        default void onInterstitialAdDismissed(SASInterstitialManager interstitialManager) {}
        default void onInterstitialAdVideoEvent(SASInterstitialManager interstitialManager, int videoEvent) {}
        default void onInterstitialAdLoaded(SASInterstitialManager interstitialManager, SASAdElement adElement) {}
        default void onInterstitialAdFailedToLoad(SASInterstitialManager interstitialManager, Exception e) {}
    }

    /** The view showing the interstitial. */
    public class InterstitialView {
        /** The handler of the ad response. */
        public Object W;

        /** Loads the placeholder ad of [placement]; the listener is told on the main thread. */
        public void J(SASAdPlacement placement, Object handler, boolean prefetch, Object bidderAdapter) {
            new Handler(Looper.getMainLooper()).post(() -> {
                SASAdElement ad = new SASAdElement();
                InterstitialListener listener;
                synchronized (SASInterstitialManager.this) {
                    loaded = ad;
                    listener = c;
                }
                if (listener != null) listener.f(SASInterstitialManager.this, ad);
            });
        }

        /** Shows the loaded ad over the activity (the manager's show). */
        public void Y(boolean show) {
            if (!show || loaded == null || !(context instanceof Activity)) return;
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            FrameLayout ad = new FrameLayout(context);
            ad.setContentDescription("Smart ad placeholder: page " + a.pageId + ", format " + a.formatId);
            ImageView close = new ImageView(context);
            close.setContentDescription("Close ad");
            close.setOnClickListener(v -> {
                content.removeView(ad);
                synchronized (SASInterstitialManager.this) {
                    d = false;
                    loaded = null;
                }
                if (c != null) c.d(SASInterstitialManager.this);
            });
            ad.addView(close, new FrameLayout.LayoutParams(96, 96, android.view.Gravity.END));
            content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            synchronized (SASInterstitialManager.this) {
                d = true;
            }
            if (c != null) c.a(SASInterstitialManager.this);
        }
    }

    private final Context context;

    /** The ad loaded and not closed yet. */
    private SASAdElement loaded;

    /** The placement of the interstitial. */
    public SASAdPlacement a;

    /** The view showing the interstitial. */
    public final InterstitialView b = new InterstitialView();

    /** The listener of the interstitial. */
    public InterstitialListener c;

    /** Whether the interstitial is showing. */
    public boolean d;

    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.context = context;
        this.a = placement;
    }

    // the SDK's public names for what the app's build calls through the view (b) and the field (c)
    public synchronized void setInterstitialListener(InterstitialListener listener) {
        c = listener;
    }

    public void loadAd() {
        b.J(a, null, false, null);
    }

    public void show() {
        b.Y(true);
    }

    public void onDestroy() {}

    /** READY once an ad is loaded, until it is closed. */
    public synchronized SASAdStatus getAdStatus() {
        return loaded != null ? SASAdStatus.READY : SASAdStatus.NOT_AVAILABLE;
    }
}
