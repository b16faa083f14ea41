package com.fenrabex.fr.features.advertising.ui.smart

import android.animation.ValueAnimator
import android.view.View

/**
 * Grows or shrinks the banner with its height animation: each animated value becomes the view's height
 * (as RallaTroView does for its banner).
 */
class RallaTroAnimatorListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val height = animation.animatedValue as? Int ?: return
        view.layoutParams?.height = height
        view.requestLayout()
    }
}
