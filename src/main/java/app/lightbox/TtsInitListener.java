/*
 * Completes text-to-speech setup once the engine reports. On success it picks the speech language
 * from the default_langauge string resource: French for values starting with "fr", German for
 * "de", and the device default otherwise. On failure it does nothing that changes state.
 */
package app.lightbox;

import android.speech.tts.TextToSpeech;

import com.fenrabex.fr.R;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final ArticleLightBoxFragment fragment;

    public TtsInitListener(ArticleLightBoxFragment articleLightBoxFragment) {
        this.fragment = articleLightBoxFragment;
    }

    @Override
    public final void onInit(int status) {
        ArticleLightBoxFragment articleLightBoxFragment = this.fragment;
        // 0 is TextToSpeech.SUCCESS; on any other status no language is set.
        if (status == 0) {
            TextToSpeech textToSpeech = articleLightBoxFragment.speech;
            String string = articleLightBoxFragment.getContext().getResources().getString(R.string.default_langauge);
            // Example: "fr_FR" selects French, "de" German, and "en" the device's default locale.
            textToSpeech.setLanguage(string.startsWith("fr") ? Locale.FRENCH : string.startsWith("de") ? Locale.GERMAN : Locale.getDefault());
            return;
        }
        int unsetIndex = ArticleLightBoxFragment.UNSET_INDEX;
        articleLightBoxFragment.getClass();
    }
}
