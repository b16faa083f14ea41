/*
 * Tracks speech progress for the lightbox. onDone and onError post their work to printButton, so
 * it runs on the UI thread that owns the view; onStart does nothing.
 */
package app.lightbox;

import android.speech.tts.UtteranceProgressListener;

import com.google.firebase.messaging.e0_2;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final ArticleLightBoxFragment fragment;

    public TtsProgressListener(ArticleLightBoxFragment articleLightBoxFragment) {
        this.fragment = articleLightBoxFragment;
    }

    @Override
    public final void onDone(String str) {
        this.fragment.binding.printButton.post(new e0_2(this, 6));
    }

    @Override
    public final void onError(String str) {
        this.fragment.binding.printButton.post(new androidx.lifecycle.b_2(this, 6));
    }

    @Override
    public final void onStart(String str) {
    }
}
