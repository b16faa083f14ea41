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
    public final RelativeLayout rootView;
  @NonNull
    public final ImageButton retryButton;
  @NonNull
    public final RelativeLayout contentLayout;
  @NonNull
    public final ProgressBar progressBar;
  @NonNull
    public final WebView webView;

  public WebPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton retryButton,
      @NonNull RelativeLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
