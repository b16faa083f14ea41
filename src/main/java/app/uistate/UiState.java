/*
 * Represents UI states as subclasses of one abstract base; Content and Empty carry no fields, so
 * each is exposed as a single shared instance.
 */
package app.uistate;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class UiState {
  @StabilityInferred(parameters = 0)
  public static final class Content extends UiState {
    public static final Content instance = new Content();
  }
  @StabilityInferred(parameters = 0)
  public static final class Empty extends UiState {
    public static final Empty instance = new Empty();
  }
}
