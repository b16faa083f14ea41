package config;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The Twipe SDK entry point under the name the reader screens use: {@link TwipeSdk#initialize} creates it.
 */
public final class ReaderSdk extends TwipeSdk {

    public ReaderSdk(Context context) {
        super(context);
    }

    @NonNull
    public static synchronized ReaderSdk getInstance() {
        return (ReaderSdk) TwipeSdk.getInstance();
    }
}
