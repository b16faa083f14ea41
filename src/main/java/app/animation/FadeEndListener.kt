package app.animation

import android.animation.Animator
import android.graphics.drawable.Drawable
import android.view.View

/**
 * A listener that is notified when a fade animation ends.
 *
 * @param target The target View whose transient state will be set to false when the animation ends.
 * @param drawable The Drawable whose color filter will be cleared when the animation ends.
 */
class FadeEndListener(
    val target: View?,
    val drawable: Drawable,
) : Animator.AnimatorListener {

    /**
     * Called when the animation ends.
     *
     * @param animator The Animator that is ending.
     */
    override fun onAnimationEnd(animator: Animator) {
        drawable.clearColorFilter()
        target?.setHasTransientState(false)
    }

    /**
     * Called when the animation starts.
     *
     * @param animator The Animator that is starting.
     */
    override fun onAnimationStart(animator: Animator) {
        // Do nothing.
    }

    /**
     * Called when the animation repeats.
     *
     * @param animator The Animator that is repeating.
     */
    override fun onAnimationRepeat(animator: Animator) {
        // Do nothing.
    }

    /**
     * Called when the animation is cancelled.
     *
     * @param animator The Animator that is cancelled.
     */
    override fun onAnimationCancel(animator: Animator) {
        // Do nothing.
    }
}
