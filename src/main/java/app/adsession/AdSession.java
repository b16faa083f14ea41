package app.adsession;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.state.SessionState;

/** An Open Measurement ad session: its id, the ad view it measures, and the state published to its web view. */
public final class AdSession {
    @NonNull public final String storableId;
    @NonNull public final WeakReference<View> viewReference;
    @NonNull public final SessionState bridge;

    public AdSession(@NonNull String storableId, @NonNull View adView, @NonNull SessionState bridge) {
        this.storableId = storableId;
        this.viewReference = new WeakReference<>(adView);
        this.bridge = bridge;
    }
}
