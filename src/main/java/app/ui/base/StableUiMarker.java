package app.ui.base;

import androidx.compose.runtime.Stable;

/**
 * Marker interface that Compose treats as stable.
 */
@Stable
public interface StableUiMarker {
}
