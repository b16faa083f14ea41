/*
 * Holds the views of the viewer screen: a top bar with title and page count, a bottom bar, close,
 * zoom, share, bookmark, print and menu buttons, a container, and a view pager whose touch
 * handling can be switched off. Callers use these fields instead of finding views by ID. getRoot
 * returns the outer RelativeLayout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtazo.twipe_sdk.internal.view.pager.TouchDisableableViewPager;

public final class ViewerLayoutBinding implements ViewBinding {
  @NonNull
    public final RelativeLayout rootView;
  @NonNull
    public final Button closeButton;
  @NonNull
    public final ImageButton zoomInButton;
  @NonNull
    public final ImageButton zoomOutButton;
  @NonNull
    public final ImageButton shareButton;
  @NonNull
    public final ImageButton bookmarkButton;
  @NonNull
    public final ImageButton printButton;
  @NonNull
    public final ImageButton menuButton;
  @NonNull
    public final LinearLayout bottomBar;
  @NonNull
    public final LinearLayout topBar;
  @NonNull
    public final RelativeLayout container;
  @NonNull
    public final TextView titleText;
  @NonNull
    public final TextView pageCountText;
  @NonNull
    public final TouchDisableableViewPager viewPager;

  /**
   * Takes all fourteen views in one call and stores them unchanged; nothing here inflates or looks
   * up views.
   */
  public ViewerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button closeButton,
      @NonNull ImageButton zoomInButton, @NonNull ImageButton zoomOutButton,
      @NonNull ImageButton shareButton, @NonNull ImageButton bookmarkButton,
      @NonNull ImageButton printButton, @NonNull ImageButton menuButton,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout topBar,
      @NonNull RelativeLayout container, @NonNull TextView titleText,
      @NonNull TextView pageCountText, @NonNull TouchDisableableViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.shareButton = shareButton;
    this.bookmarkButton = bookmarkButton;
    this.printButton = printButton;
    this.menuButton = menuButton;
    this.bottomBar = bottomBar;
    this.topBar = topBar;
    this.container = container;
    this.titleText = titleText;
    this.pageCountText = pageCountText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The outer layout returned here is what the host attaches or displays.
    return rootView;
  }
}
