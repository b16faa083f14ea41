/*
 * Three screen states, idle, success and error. Each carries no data and exposes one shared
 * INSTANCE, so callers can tell states apart by type or by comparing against those instances.
 */
package ui.state;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class ViewState {

    @StabilityInferred(parameters = 0)
    public static final class IdleViewState extends ViewState {
        public static final IdleViewState INSTANCE = new IdleViewState();
    }

    @StabilityInferred(parameters = 0)
    public static final class SuccessViewState extends ViewState {
        public static final SuccessViewState INSTANCE = new SuccessViewState();
    }

    @StabilityInferred(parameters = 0)
    public static final class ErrorViewState extends ViewState {
        public static final ErrorViewState INSTANCE = new ErrorViewState();
    }
}
