/*
 * CloseListener whose onClose does nothing, for use where a listener is required but no reaction
 * is needed.
 */
package app.callbacks;

import androidx.compose.runtime.internal.StabilityInferred;

import listeners.CloseListener;

@StabilityInferred(parameters = 0)
public final class NoOpCallback implements CloseListener {
    @Override
    public final void onClose() {
    }
}
