package slider;

import com.batch.android.i0_2;

/**
 * The reader's bottom page slider, as seen by the reader screen holding it.
 */
public interface BottomSliderCallbacks {

    void setListener(i0_2 listener);

    void setCurrentPosition(int position);

    int getCurrentPosition();

    void setSliderEnabled(boolean enabled);

    void reset();

    void refreshPages();

    void setThumbnailsLocked(boolean locked);
}
