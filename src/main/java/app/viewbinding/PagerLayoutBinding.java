package app.viewbinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtazo.twipe_sdk.internal.view.pager.IgnoreInterceptTouchExceptionsViewPager;
import com.ixtazo.twipe_sdk.modules.viewpagerindicator.CirclePageIndicator;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
    public final IgnoreInterceptTouchExceptionsViewPager pager;
  @NonNull
    public final RelativeLayout pagerContainer;
  @NonNull
  public final CirclePageIndicator pageIndicator;

  public PagerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull IgnoreInterceptTouchExceptionsViewPager pager,
      @NonNull RelativeLayout pagerContainer,
      @NonNull CirclePageIndicator pageIndicator) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
