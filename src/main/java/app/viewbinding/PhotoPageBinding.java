/*
 * Holds the views of a photo page: the zoomable PhotoView with its container, a progress bar, and
 * an error container with its message text. The root RelativeLayout is what getRoot returns.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPageBinding implements ViewBinding {
  @NonNull
    public final RelativeLayout rootView;
  @NonNull
    public final TextView messageText;
  @NonNull
    public final ProgressBar progressBar;
  @NonNull
    public final PhotoView photoView;
  @NonNull
    public final RelativeLayout photoContainer;
  @NonNull
    public final RelativeLayout errorContainer;

  /**
   * Stores the given views as they are; this class does not inflate or find them.
   */
  public PhotoPageBinding(@NonNull RelativeLayout rootView, @NonNull TextView messageText,
      @NonNull ProgressBar progressBar, @NonNull PhotoView photoView,
      @NonNull RelativeLayout photoContainer, @NonNull RelativeLayout errorContainer) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.photoView = photoView;
    this.photoContainer = photoContainer;
    this.errorContainer = errorContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root layout returned here contains the photo and error containers.
    return rootView;
  }
}
