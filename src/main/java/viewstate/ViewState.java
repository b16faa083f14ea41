/*
 * Holds mutable display state for a paged view in public, unchecked fields. It covers size, scroll
 * offsets, page indexes, zoom, loading and scrolling flags, timestamps, and indicator radius,
 * stroke width and colours. The only defaults are a cache size of 3 and an anchor id of -1.
 * Animation and orientation fall back lazily through their getters.
 */
package viewstate;

import androidx.annotation.NonNull;

import animation.DotAnimation;

public final class ViewState {

    public int width;
    public int height;
    public int scrollX;
    public int scrollY;
    public int currentPage;
    public int pageCount;
    public int firstVisiblePage;
    public float zoomLevel;
    public int lastVisiblePage;
    public int cachedPages;
    public boolean isLoading;
    public boolean isScrolling;
    public boolean isAnimating;
    public boolean hasContent;
    public long lastScrollTime;
    public long lastUpdateTime;
    public int selectedPage;
    public int previousPage;
    public int targetPage;
    public Orientation orientation;
    public DotAnimation animation;
    public Mode mode;
    public int radius;
    public int strokeWidth;
    public float scaleFactor;
    public int selectedColor;
    public int unselectedColor;
    public int maxCacheSize = 3;
    public int anchorId = -1;

    // Falls back to NONE when no animation was set.
    @NonNull
    public final DotAnimation getAnimation() {
        if (animation == null) {
            // The default is written back to the field, so later direct reads of animation see
            // NONE instead of null.
            animation = DotAnimation.NONE;
        }
        return animation;
    }

    // Falls back to HORIZONTAL when no orientation was set.
    @NonNull
    public final Orientation getOrientation() {
        if (orientation == null) {
            // The default is written back to the field, so later direct reads of orientation see
            // HORIZONTAL.
            orientation = Orientation.HORIZONTAL;
        }
        return orientation;
    }
}
