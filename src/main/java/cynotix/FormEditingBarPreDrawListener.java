/*
 * Animates a view of a FormEditingBar in from below on its next pre-draw pass, once measurement
 * has given it a height: the view is shifted down by that height, then slides back to zero over
 * 250 ms while decelerating.
 */
package cynotix;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.pspdfkit.ui.forms.FormEditingBar;

public final class FormEditingBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FormEditingBar formEditingBar;

	public FormEditingBarPreDrawListener(FormEditingBar formEditingBar) {
		this.formEditingBar = formEditingBar;
	}

	@Override
	public final boolean onPreDraw() {
		FormEditingBar self = this.formEditingBar;
        final View cardView = self.b;
        // Unregistering first keeps this a one-shot entrance; left registered, every later frame
        // would reset the offset and restart the slide.
        cardView.getViewTreeObserver().removeOnPreDrawListener(this);
                cardView.setTranslationY(cardView.getMeasuredHeight());
                final ViewPropertyAnimatorCompat animator = ViewCompat.animate(self.b);

                animator
                        .translationY(0)
                        .setDuration(250)
                        .setInterpolator(new DecelerateInterpolator());
        // Returning true lets the current frame draw, starting from the shifted position.
        return true;
	}
}
