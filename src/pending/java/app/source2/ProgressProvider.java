package app.source2;

import androidx.annotation.NonNull;

import io.reactivex.i_2;

/**
 * Defines an object that can provide information about operation progress
 */
public interface ProgressProvider {
    /**
     * Observes current progress value.
     */
    @NonNull
    i_2<Double> observeProgress();
}
