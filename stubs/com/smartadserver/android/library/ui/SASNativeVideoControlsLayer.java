// Stand-in for the Smart AdServer Display SDK's video controls (the SDK is not served), written from the calls of its
// video layer's files: it keeps the state the layer sets (playing, muted, position, skip) and shows or hides its action
// layer (the view offered at the end of a video); it draws no buttons.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SASNativeVideoControlsLayer extends FrameLayout {

    /** Told about the actions taken on the controls. */
    public interface ActionListener {
        void onAction(int action);
    }

    private final View actionLayer;

    private boolean playing;
    private boolean muted;
    private boolean skipEnabled;
    private int currentPosition;

    public SASNativeVideoControlsLayer(Context context) {
        super(context);
        actionLayer = new View(context);
        actionLayer.setVisibility(GONE);
        addView(actionLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        describe();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        describe();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        describe();
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
        describe();
    }

    /** Sets the playback position shown, in milliseconds. */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        describe();
    }

    /** The position the seek bar was moved to, in milliseconds (the one shown while it is not moved). */
    public int getSeekPosition() {
        return currentPosition;
    }

    public void setActionLayerVisible(boolean visible) {
        actionLayer.setVisibility(visible ? VISIBLE : GONE);
    }

    private void describe() {
        setContentDescription("Video " + (playing ? "playing" : "paused") + (muted ? ", muted" : "")
                + (skipEnabled ? ", skippable" : "") + ", at " + currentPosition / 1000 + " s");
    }
}
