/*
 * Holds one lazily created, process-wide configuration object whose reader display settings are
 * always filled on first access, while the style and API configuration stay null until code
 * assigns them.
 */
package config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.display.ApiConfiguration;
import app.display.PublicationDisplayConfig;
import app.display.ReaderStyle;

/**
 * Singleton holding the configuration of the SDK.
 */
public final class TwipeConfig {

    public static TwipeConfig instance;
    @Nullable
    public ReaderStyle replicaStyle;
    @Nullable
    public ApiConfiguration apiConfiguration;
    @NonNull
    public PublicationDisplayConfig readerConfigurator;

    @NonNull
    public static synchronized TwipeConfig getInstance() {
        if (instance == null) {
            TwipeConfig config = new TwipeConfig();
            config.readerConfigurator = new PublicationDisplayConfig.Builder().build(null);
            // Assigned only after readerConfigurator is set, so no caller of getInstance sees it
            // unset.
            instance = config;
        }
        return instance;
    }

    @Nullable
    public ApiConfiguration getApiConfiguration() {
        return apiConfiguration;
    }
}
