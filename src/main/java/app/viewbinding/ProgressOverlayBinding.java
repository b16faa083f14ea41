/*
 * Holds the views of a progress overlay: a content FrameLayout and a loading ProgressBar under a
 * root FrameLayout, which getRoot returns.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
    public final FrameLayout rootView;
  @NonNull
    public final FrameLayout contentContainer;
  @NonNull
    public final ProgressBar loadingIndicator;

  /**
   * Only stores the views supplied; no lookup happens here.
   */
  public ProgressOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
