package app.source2;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;

/**
 * Defines an object that can provide information about operation progress
 */
public interface ProgressProvider {
    /**
     * Observes current progress value.
     */
    @NonNull
    Flowable<Double> observeProgress();
}
