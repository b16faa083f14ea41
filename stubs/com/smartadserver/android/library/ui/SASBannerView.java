// Stand-in for the Smart AdServer Display SDK's banner view (the SDK is not served): it contacts no ad server; a load
// delivers a blank placeholder ad for the placement (a view of the banner's optimal height) and tells the listener.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

public class SASBannerView extends FrameLayout {

    /** Told about the banner's loading and display. */
    public interface BannerListener {
        /** The banner failed to load. */
        void a(SASBannerView bannerView, Exception e);

        /** The banner was loaded. */
        void b(SASBannerView bannerView, SASAdElement adElement);

        void c(SASBannerView bannerView);

        /** The banner was resized. */
        void d(SASBannerView bannerView);

        void e(SASBannerView bannerView);

        void f(SASBannerView bannerView);

        /** The banner was clicked. */
        void g(SASBannerView bannerView);

        void h(SASBannerView bannerView);
    }

    /** The handler of the ad response. */
    public Object W;

    private BannerListener bannerListener;

    public SASBannerView(Context context) {
        super(context);
    }

    public synchronized void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    /** Loads the placeholder ad of [placement]; the listener is told on the main thread. */
    public void J(SASAdPlacement placement, Object handler, boolean prefetch, Object bidderAdapter) {
        new Handler(Looper.getMainLooper()).post(() -> {
            View ad = new View(getContext());
            ad.setContentDescription("Smart ad placeholder: page " + placement.pageId + ", format " + placement.formatId);
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, getOptimalHeight()));
            BannerListener listener;
            synchronized (this) {
                listener = bannerListener;
            }
            if (listener != null) listener.b(this, new SASAdElement());
        });
    }

    /** The height of the loaded ad: a 320x50 banner's, in pixels; 0 before one is loaded. */
    public int getOptimalHeight() {
        return getChildCount() == 0 ? 0 : Math.round(50 * getResources().getDisplayMetrics().density);
    }
}
