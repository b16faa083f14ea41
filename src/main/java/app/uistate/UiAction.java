/*
 * Represents UI actions as subclasses of one abstract base; Dismiss carries no fields.
 */
package app.uistate;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class UiAction {
  @StabilityInferred(parameters = 0)
  public static final class Dismiss extends UiAction {
    /**
     * One shared instance is enough, since Dismiss holds no state.
     */
    public static final Dismiss instance = new Dismiss();
  }
}
