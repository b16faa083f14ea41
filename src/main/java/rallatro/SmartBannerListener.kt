/*
 * Turns banner view events into show or hide calls on a callback, logging each handled event.
 * Every callback call is posted to the main looper, so it runs on the UI thread whichever thread
 * delivered the event; the remaining listener methods do nothing.
 */
package rallatro

import android.os.Handler
import android.os.Looper
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASBannerView
import crash.CrashReporter
import logging.Logger

open class SmartBannerListener(
    protected val callback: SmartBannerCallback
) : SASBannerView.BannerListener {

    /**
     * Bound to the main looper, so posted show and hide calls always run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * On failure the exception is both logged and sent to the crash reporter before the callback
     * hides the banner.
     */
    override fun a(bannerView: SASBannerView, exception: Exception) {
        Logger.warn("Smart Banner $bannerView failed to load $exception ")
        CrashReporter.recordException(exception)
        mainHandler.post { callback.hide() }
    }

    override fun b(bannerView: SASBannerView, adElement: SASAdElement) {
        Logger.info("Smart Banner $bannerView loaded $adElement ")
        mainHandler.post { callback.show() }
    }

    override fun g(bannerView: SASBannerView) = Unit

    override fun c(bannerView: SASBannerView) = Unit

    /**
     * Resizing shows the banner again, the same as a successful load in b.
     */
    override fun d(bannerView: SASBannerView) {
        Logger.info("Smart Banner Resize $bannerView")
        mainHandler.post { callback.show() }
    }

    override fun e(bannerView: SASBannerView) = Unit

    override fun f(bannerView: SASBannerView) = Unit

    override fun h(bannerView: SASBannerView) = Unit

    /**
     * Implemented by the owner of the banner to toggle its visibility.
     */
    interface SmartBannerCallback {
        fun show()

        fun hide()
    }
}
