/*
 * Applies each animated ARGB value from the fragment's backgroundAnimator to the binding's
 * container background, giving the fade from transparent to the dim color.
 */
package app.lightbox;

import android.animation.ValueAnimator;

public final class BackgroundColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ArticleLightBoxFragment fragment;

    public BackgroundColorUpdater(ArticleLightBoxFragment articleLightBoxFragment) {
        this.fragment = articleLightBoxFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is an Integer color because the animator uses ArgbEvaluator.
        this.fragment.binding.container.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
