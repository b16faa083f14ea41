package config;

import androidx.annotation.NonNull;

/**
 * The configuration of the SDK under the name some reader screens use: the {@link TwipeConfig} singleton.
 */
public final class ReaderConfig {

    @NonNull
    public static TwipeConfig getInstance() {
        return TwipeConfig.getInstance();
    }
}
