/*
 * Hosts one Smart ad banner inside a collapsible layout with an optional title. loadAd stores the
 * item, collapses the view, builds a fresh SASBannerView and starts a load for a placement chosen
 * from the item. The load's listener is given this view as its SmartBannerCallback, and this class
 * implements that interface's hide and show. show sizes the banner, attaches it to adContainer and
 * animates this view's height from zero to its measured height, while hide detaches the banner and
 * collapses the view to zero height.
 */
package rallatro

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError
import app.utils.CommonUtils
import analytics2.ProviderProfile
import crash.CrashReporter
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.util.SASConfiguration
import com.fenrabex.fr.features.ptv.smart.PTVRallaTroData
import device.DeviceInfo
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import javax.inject.Inject
import logging.Logger

class RallaTroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SmartBannerListener.SmartBannerCallback {

    /**
     * Assigned from outside; every use is null-safe, so a missing container or title is skipped
     * rather than failing.
     */
    var adContainer: FrameLayout? = null
    var titleView: TextView? = null
    private var bannerView: SASBannerView? = null

    /**
     * Kept from the latest loadAd call; adData is read again in show's log line and in its
     * animation end listener.
     */
    private var adData: PTVRallaTroData? = null
    private var targeting: Map<String, Any>? = null
    private var analyticsTags: List<AnalyticsElementTag>? = null

    var deviceInfo: DeviceInfo? = null
        @Inject set

    /**
     * The view stays collapsed after this call, because the banner is only attached to adContainer
     * later, in show.
     */
    fun loadAd(
        item: PTVRallaTroData, targeting: Map<String, Any>?, analyticsTags: List<AnalyticsElementTag>?,
        errorBuilder: ErrorBuilder
    ) {
        this.adData = item
        this.targeting = targeting
        this.analyticsTags = analyticsTags
        titleView?.text = item.headerText

        // Runs before any outcome below, so a view reused for a new item starts with no banner and
        // zero height.
        hide()

        // Loading only happens when SASConfiguration.m().g is non-null; otherwise the else branch
        // logs, records an exception and leaves the view collapsed.
        if (SASConfiguration.m().g != null) {
            try {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // A new banner is created on every call and replaces any previous one in
                // bannerView.
                val bannerView = SASBannerView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                this.bannerView = bannerView
            } catch (e: Exception) {
                Logger.error(e)
                val lmdError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                AdvertisingError(errorBuilder, CRASH_ADD_VIEW_ERROR_CODE,
                    hashMapOf("lmd_error_opt_out_of_analytics_tracking" to false, "lmd_error_underlying_error_key" to lmdError)
                )
                // The reset params have WRAP_CONTENT height, so hide is called again to bring the
                // height back to zero.
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                hide()
                return
            }
            // Known debugId strings pick fixed SASAdPlacement values; any other value builds a
            // placement from the item, using 0 for each missing site, page or format id.
            val adPlacement =  when(item.debugId) {
                "video" -> SASAdPlacement.j
                "video_360" -> SASAdPlacement.k
                "in_app_bidding" -> SASAdPlacement.m
                "mraid" -> SASAdPlacement.i
                "parallax" -> SASAdPlacement.l
                else -> SASAdPlacement(item.siteId ?: 0, item.pageId ?: 0, item.formatId ?: 0, item.keywords)
            }

            // The listener is set before the load call below, so it is already attached when the
            // load starts.
            bannerView?.setBannerListener(ClickTrackingBannerListener(this))
            // Load the ad for the resolved placement
            bannerView?.let { it.J(adPlacement, it.W, false, null) }
        } else {
            Logger.warn("Can't display smart, sdk is not configured")
            CrashReporter.recordException(Exception("Can't display smart"))

            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            hide()
        }
    }

    /**
     * Passes the callback on to SmartBannerListener and overrides only g, which just logs.
     */
    private class ClickTrackingBannerListener(
        callback: SmartBannerListener.SmartBannerCallback
    ) : SmartBannerListener(callback) {
        override fun g(bannerView: SASBannerView) {
            Logger.info("Smart Banner $bannerView clicked")
        }
    }

    override fun hide() {
        adContainer?.removeView(bannerView)
        // Zero height hides the view without removing it from its parent, and the width stays
        // MATCH_PARENT for the later expand.
        layoutParams?.height = 0
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        invalidate()
        requestLayout()
    }

    override fun show() {
        Logger.debug("Show RallaTro: $adData")
        // The tablet cap compares in dp using the system display density. For example, 1000 px at
        // density 2.0 is 500 dp, which is above 410, so the height becomes dpToPx(410).
        var height: Int? = bannerView?.optimalHeight
        if (height != null) {
            val heightInDp = (bannerView?.optimalHeight?.div(Resources.getSystem().displayMetrics.density))?.toInt()
            if (heightInDp != null) {
                if (deviceInfo?.deviceType == "tablet" && heightInDp > MAX_SMART_HEIGHT_FOR_TABLET) {
                    height = CommonUtils.dpToPx(MAX_SMART_HEIGHT_FOR_TABLET)
                }
            }
            bannerView?.layoutParams?.height = height

        }

        // Removing first keeps addView from failing when show runs again with the banner already
        // attached to this container.
        adContainer?.removeView(bannerView)
        adContainer?.addView(bannerView)

        val view = this
        // Falls back to the screen width when the parent is not a ViewGroup or has not been laid
        // out yet (width 0).
        val parentWidth = (parent as? ViewGroup)?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // UNSPECIFIED height lets measuredHeight be the full natural height of the title plus the
        // banner, which becomes the animation's end value.
        val targetHeight = measuredHeight
        // Slide the view open once it has been laid out with a size
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && targetHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Each frame writes the animated value into the height and requests layout.
                    // With a targetHeight of 600, the height goes 0 to 600 over 300 ms, eased by
                    // the AccelerateDecelerateInterpolator set below.
                    val valueAnimator = ValueAnimator.ofInt(0, targetHeight).setDuration(300)
                    valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                        val animatedValue = it.animatedValue as? Int
                        if (animatedValue != null) {
                            view.layoutParams?.height = animatedValue
                        }
                        view.invalidate()
                        view.requestLayout()
                    })

                    valueAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animator: Animator) {
                            if (adData != null) {
                                return
                            }
                        }

                        override fun onAnimationStart(animator: Animator) = Unit

                        override fun onAnimationCancel(animator: Animator) = Unit

                        override fun onAnimationRepeat(animator: Animator) = Unit
                    })
                    val animatorSet = AnimatorSet()
                    animatorSet.play(valueAnimator)
                    animatorSet.interpolator = AccelerateDecelerateInterpolator()
                    animatorSet.start()
                }
            }
        })
    }

    companion object {
        const val INITIAL_STATE = 0
        /**
         * In dp; applied only when deviceInfo reports "tablet".
         */
        const val MAX_SMART_HEIGHT_FOR_TABLET = 410
        /**
         * Error code passed to AdvertisingError when creating the banner throws.
         */
        const val CRASH_ADD_VIEW_ERROR_CODE = 51
    }
}
