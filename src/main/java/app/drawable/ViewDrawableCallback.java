package app.drawable;

import android.view.View;

/**
 * A {@link DrawableCallback} that is bound to a view.
 */
public interface ViewDrawableCallback<T extends View> extends DrawableCallback {

    /**
     * @return The view this callback is bound to.
     */
    T getView();

}
