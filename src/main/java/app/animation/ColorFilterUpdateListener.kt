package app.animation

import android.animation.ValueAnimator
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable

/**
 * An animator listener that updates the color filter of a Drawable in response to animation
 * updates.
 *
 * @param drawable The Drawable whose color filter will be updated.
 * @param colorMatrix The ColorMatrix that will be used to update the color filter.
 */
class ColorFilterUpdateListener(
    val drawable: Drawable,
    val colorMatrix: TintColorMatrix,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Called when the animation updates. This method updates the color filter of the Drawable using
     * the ColorMatrix.
     *
     * @param animator The ValueAnimator that is updating.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        drawable.colorFilter = ColorMatrixColorFilter(colorMatrix)
    }
}
