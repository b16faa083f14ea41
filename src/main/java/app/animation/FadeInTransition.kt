package app.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.decode.DataSource
import coil.transition.Transition
import coil.transition.TransitionTarget

/**
 * This class defines the transition to use when an image is loaded into a target.
 *
 * @param target The target image view.
 * @param result The result of the image loading operation.
 */
class FadeInTransition(
    val target: TransitionTarget,
    val result: ImageResult,
) : Transition {
    /**
     * The duration of the fade in animation, in milliseconds.
     */
    val duration = 1000L

    /**
     * This method is called when the image is ready to be loaded into the target image view.
     */
    override fun transition() {
        // If the image is already in the memory cache, just draw it without running the transition.
        if (result is SuccessResult && result.dataSource == DataSource.MEMORY_CACHE) {
            target.onSuccess(result.drawable)
            return
        }

        if (result is SuccessResult) {
            val drawable = result.drawable
            val view = target.view

            val interpolator = FadeProperties.interpolator

            // Mutate so that the color filter does not affect other drawables sharing the same state.
            drawable.mutate()

            // Marks the view as holding transient state so adapter-backed parents do not recycle
            // it mid-fade; with a null view the fade still runs on the drawable alone.
            view?.setHasTransientState(true)

            val colorMatrix = TintColorMatrix()
            // The matrix alpha runs from 0 to 1, so the image starts fully transparent.
            val animator = ObjectAnimator.ofFloat(colorMatrix, FadeProperties.alphaProperty, 0.0f, 1.0f)

            animator.duration = duration

            animator.addUpdateListener(ColorFilterUpdateListener(drawable, colorMatrix))

            AnimatorSet().apply {
                play(animator)
                // An AnimatorSet interpolator replaces that of every child, here the single alpha
                // animator.
                setInterpolator(interpolator)
                addListener(FadeEndListener(view, drawable))
                addListener(AnimatorSetCanceller(this))
                start()
            }

            // The drawable is handed over at once; the running animator fades it in place over the
            // next 1000 ms.
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            // Error drawables are set with no fade.
            target.onError(result.drawable)
        }
    }

    /**
     * Cancels the given set when an animation it listens to ends; other callbacks do nothing.
     */
    class AnimatorSetCanceller(val animator: AnimatorSet) : Animator.AnimatorListener {

        /**
         * Called when the animation ends.
         *
         * @param animator The Animator that is ending.
         */
        override fun onAnimationEnd(animator: Animator) {
            this.animator.cancel()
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
}
