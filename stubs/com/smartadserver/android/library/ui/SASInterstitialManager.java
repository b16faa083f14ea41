// Stand-in for the Smart AdServer Display SDK's interstitial manager (the SDK is not served): it serves no ad,
// so a load ends in the listener's failure callback.
package com.smartadserver.android.library.ui;

import android.content.Context;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.exception.SASException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.model.SASAdStatus;

public class SASInterstitialManager {

    /** Told about the interstitial's loading and display. */
    public interface InterstitialListener {
        /** The interstitial was shown. */
        void a(SASInterstitialManager interstitialManager);

        /** The interstitial failed to show. */
        void b(SASInterstitialManager interstitialManager, SASAdDisplayException e);

        /** The interstitial was clicked. */
        void c(SASInterstitialManager interstitialManager);

        /** The interstitial was dismissed. */
        void d(SASInterstitialManager interstitialManager);

        /** A video event of the interstitial. */
        void e(SASInterstitialManager interstitialManager, int videoEvent);

        /** The interstitial was loaded. */
        void f(SASInterstitialManager interstitialManager, SASAdElement adElement);

        /** The interstitial failed to load. */
        void g(SASInterstitialManager interstitialManager, Exception e);
    }

    /** The view showing the interstitial. */
    public class InterstitialView {
        /** The handler of the ad response. */
        public Object W;

        /** Whether the loaded ad is to be shown once loaded. */
        boolean showWhenLoaded;

        /** Loads an ad for [placement]; the stand-in has none to deliver. */
        public void J(SASAdPlacement placement, Object handler, boolean prefetch, Object bidderAdapter) {
            synchronized (SASInterstitialManager.this) {
                if (c != null) {
                    c.g(SASInterstitialManager.this, new SASException("No ad to deliver for page " + placement.pageId));
                }
            }
        }

        /** Sets whether the loaded ad is to be shown once loaded. */
        public void Y(boolean show) {
            showWhenLoaded = show;
        }
    }

    /** The placement of the interstitial. */
    public SASAdPlacement a;

    /** The view showing the interstitial. */
    public final InterstitialView b = new InterstitialView();

    /** The listener of the interstitial. */
    public InterstitialListener c;

    /** Whether the interstitial is showing. */
    public boolean d;

    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.a = placement;
    }

    /** The status of the interstitial's ad: the stand-in loads none. */
    public SASAdStatus getAdStatus() {
        return SASAdStatus.NOT_AVAILABLE;
    }
}
