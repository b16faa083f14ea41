/*
 * Holds the views of a thumbnail item (an icon, a thumbnail image and a title) under a root
 * RelativeLayout, which getRoot returns.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
    public final RelativeLayout rootView;
  @NonNull
    public final ImageView iconView;
  @NonNull
    public final ImageView thumbnailView;
  @NonNull
    public final TextView titleView;

  /**
   * Only stores the views passed in; it performs no inflation or lookup.
   */
  public ThumbnailItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView thumbnailView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
