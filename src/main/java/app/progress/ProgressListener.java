/*
 * A callback that receives a byte count; @Stable marks it as stable for Compose.
 */
package app.progress;

import androidx.compose.runtime.Stable;

@Stable
public interface ProgressListener {
    void onProgress(long bytes);
}
