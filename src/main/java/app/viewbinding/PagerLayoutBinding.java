/*
 * Holds the views of the pager layout (root RelativeLayout, touch-filtering view pager, page
 * container and circle page indicator) so callers reach them without lookups by ID.
 */
package app.viewbinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtazo.twipe_sdk.internal.view.pager.IgnoreInterceptTouchExceptionsViewPager;
import com.ixtazo.twipe_sdk.modules.viewpagerindicator.CirclePageIndicator;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;
  @NonNull
    public final IgnoreInterceptTouchExceptionsViewPager pager;
  @NonNull
    public final RelativeLayout pageContainer;
  @NonNull
  public final CirclePageIndicator pageIndicator;

  /**
   * Only stores the views passed in; it inflates and looks up nothing itself.
   */
  public PagerLayoutBinding(@NonNull RelativeLayout root,
      @NonNull IgnoreInterceptTouchExceptionsViewPager pager,
      @NonNull RelativeLayout pageContainer,
      @NonNull CirclePageIndicator pageIndicator) {
    this.root = root;
    this.pager = pager;
    this.pageContainer = pageContainer;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // ViewBinding callers receive the outer RelativeLayout to attach or display.
    return root;
  }
}
