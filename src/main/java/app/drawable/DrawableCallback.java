/*
 * Receives notice when a Drawable is attached, detached or changed; all three methods are marked
 * for the main thread.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.MainThread;

public interface DrawableCallback {
    @MainThread
    void onDrawableAttached(Drawable callback);

    @MainThread
    void onDrawableDetached(Drawable callback);

    @MainThread
    void onDrawableChanged(Drawable callback);
}
