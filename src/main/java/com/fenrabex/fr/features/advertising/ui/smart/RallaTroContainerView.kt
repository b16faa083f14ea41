/*
 * Frame layout that animates its height to fit the Smart AdServer banner it contains. The banner
 * is looked up once inflation finishes. animateToOptimalHeight then shows the banner and runs a
 * 300 ms eased ValueAnimator whose updates go to RallaTroAnimatorListener.
 */
package com.fenrabex.fr.features.advertising.ui.smart

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import com.smartadserver.android.library.ui.SASBannerView
import com.fenrabex.fr.R

class RallaTroContainerView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var banner: SASBannerView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The banner stays null if the layout has no view with this id, and then
        // animateToOptimalHeight does nothing.
        banner = findViewById(R.id.banner)
    }

    fun animateToOptimalHeight() {
        banner?.visibility = View.VISIBLE

        banner?.run {
            val optimalHeight: Int = getOptimalHeight()
            // Compared with the container's own height, not the banner's
            val containerHeight: Int = this@RallaTroContainerView.height
            // If the heights already match, for example 250 and 250, no animation starts.
            if (optimalHeight != containerHeight) {
                val animator = ValueAnimator.ofInt(containerHeight, optimalHeight).setDuration(300)
                animator.addUpdateListener(RallaTroAnimatorListener(this))

                AnimatorSet().apply {
                    play(animator)
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
            }
        }
    }
}
