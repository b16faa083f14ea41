/*
 * Base for screen states: Content carries a loading flag and a message, and Idle offers one shared
 * INSTANCE for the state with no content.
 */
package app.ui.state;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class UiState {

    @StabilityInferred(parameters = 0)
    public static final class Content extends UiState {
        public final boolean isLoading;
        public final String message;

        public Content(boolean isLoading, String message) {
            this.isLoading = isLoading;
            this.message = message;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class Idle extends UiState {
        public static final UiState.Idle INSTANCE = new UiState.Idle();
    }
}
