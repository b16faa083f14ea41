/*
 * Holds the views of a web page screen: a WebView, a progress bar, and a video container with its
 * close button, under a root RelativeLayout that getRoot returns.
 */
package app.viewbinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {
  @NonNull
    public final RelativeLayout root;
  @NonNull
    public final ImageButton videoButtonClose;
  @NonNull
    public final RelativeLayout videoContainer;
  @NonNull
    public final ProgressBar progressBar;
  @NonNull
    public final WebView webview;

  /**
   * Only stores the given views; this class performs no lookup or inflation.
   */
  public WebPageBinding(@NonNull RelativeLayout root, @NonNull ImageButton videoButtonClose,
      @NonNull RelativeLayout videoContainer, @NonNull ProgressBar progressBar,
      @NonNull WebView webview) {
    this.root = root;
    this.videoButtonClose = videoButtonClose;
    this.videoContainer = videoContainer;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
