// Stand-in for the Smart AdServer Display SDK's banner view (the SDK is not served): it serves no ad,
// so a load ends in the listener's failure callback and the banner stays empty.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.FrameLayout;
import com.smartadserver.android.library.exception.SASException;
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

    /** Loads an ad for [placement]; the stand-in has none to deliver. */
    public void J(SASAdPlacement placement, Object handler, boolean prefetch, Object bidderAdapter) {
        BannerListener listener;
        synchronized (this) {
            listener = bannerListener;
        }
        if (listener != null) {
            listener.a(this, new SASException("No ad to deliver for page " + placement.pageId));
        }
    }

    /** The height the loaded ad needs at the banner's width: the stand-in loads none, so none is needed. */
    public int getOptimalHeight() {
        return 0;
    }
}
