package panel;

import com.batch.android.i0_2;

/**
 * What the hybrid reader asks of its bottom bar (page slider and thumbnails).
 */
public interface BottomSliderCallbacks {
    void setListener(i0_2 listener);

    void refreshPages();

    void setCurrentPosition(int position);

    int getCurrentPosition();

    void setSliderEnabled(boolean enabled);

    void reset();

    void setThumbnailsLocked(boolean locked);
}
