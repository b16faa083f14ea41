/*
 * Shows a swipeable pager of images whose items, start page and display options arrive as a
 * parcelable in the fragment arguments. onCreateView inflates the layout, binds the pager and
 * indicator, installs an ImagePagerAdapter and picks the orientation, and it throws an exception
 * naming any missing required view. onResume broadcasts a refresh request when DatabaseHolder
 * reports one pending.
 */
package imageviewer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pspdfkit.internal.ry;
import com.fenrabex.fr.R;
import com.ixtazo.twipe_sdk.internal.ui.image.root.ImageViewerFragmentArguments;
import com.ixtazo.twipe_sdk.internal.view.pager.IgnoreInterceptTouchExceptionsViewPager;
import com.ixtazo.twipe_sdk.modules.viewpagerindicator.CirclePageIndicator;
import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

import account.signin.NavigationClickListener;
import base.BaseFragment;
import app.reader.root.ReaderRootFragment;
import app.viewbinding.PagerLayoutBinding;
import app.init.DatabaseHolder;
import imageviewer.adapter.ImagePagerAdapter;
import imageviewer.page.ImagePageFragment;

public class ImageViewerFragment extends BaseFragment implements ImagePageFragment.Callback {

    public static final int DEFAULT_PAGE = 0;

    public PagerLayoutBinding binding;

    @Nullable
    public ImageViewerFragmentArguments imageArguments;

    @Override
    public final int getScreenOrientation() throws IllegalStateException {
        // Tablets, and phones whose enable_image_rotation_on_phone resource is true, get
        // UNSPECIFIED so the system chooses; other phones are locked to portrait. requireContext
        // throws IllegalStateException when the fragment is not attached.
        return ReplicaUtils.isTablet(requireContext()) || requireContext().getResources().getBoolean(R.bool.enable_image_rotation_on_phone) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public final void notifyParentFragment() {
        final Fragment parentFragment = getParentFragment();
        // Does nothing when there is no parent or the parent is another kind of fragment, since
        // instanceof is false for null.
        if (parentFragment instanceof ReaderRootFragment) {
            ((ReaderRootFragment) parentFragment).handleBack();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View root = layoutInflater.inflate(R.layout.imageviewer_layout, viewGroup, false);

        // Id of the first required view that is missing, reported below
        int missingViewId = R.id.imageViewPager;
        IgnoreInterceptTouchExceptionsViewPager pager = (IgnoreInterceptTouchExceptionsViewPager) root.findViewById(R.id.imageViewPager);
        if (pager != null) {
            // The root must be a RelativeLayout, or the cast throws. It serves as both the root
            // and the page container of the binding.
            RelativeLayout layout = (RelativeLayout) root;
            CirclePageIndicator indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
            if (indicator != null) {
                binding = new PagerLayoutBinding(layout, pager, layout, indicator);

                Bundle fragmentArguments = getArguments();
                if (fragmentArguments != null) {
                    // Stays null when there are no arguments or no parcelable under this key. In
                    // that case the pager gets no adapter and no click listener, but the
                    // orientation is still applied.
                    imageArguments = (ImageViewerFragmentArguments) fragmentArguments.getParcelable(".ImageViewerFragment.KEY_ARGUMENTS");
                }

                if (imageArguments != null) {
                    binding.pager.setOffscreenPageLimit(1);
                    ImagePagerAdapter imageAdapter = new ImagePagerAdapter(
                            getChildFragmentManager(),
                            imageArguments.contentItems, this,
                            imageArguments.pageOffset,
                            imageArguments.animated, imageArguments.showThumbnails);
                    binding.pager.setAdapter(imageAdapter);

                    binding.pageIndicator.setViewPager(binding.pager);
                    binding.pageIndicator.setCurrentItem(imageArguments.startPosition);
                    // The dots show only for two or more images: one item hides them, while three
                    // show them.
                    binding.pageIndicator.setVisibility(imageArguments.contentItems.size() < 2 ? View.GONE : View.VISIBLE);

                    // Posted rather than run now, so it executes on the UI thread only after
                    // onCreateView has returned.
                    binding.pager.post(new ry(this, 1));
                    binding.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

                }

                if (imageArguments != null) {
                    binding.pageContainer.setOnClickListener(new NavigationClickListener(this, 2));
                }

                requireActivity().setRequestedOrientation(getScreenOrientation());
                return binding.root;
            }
            // Reached when the pager exists but the indicator is missing, so the error names the
            // indicator.
            missingViewId = R.id.indicator;
        }
        // For example, a layout without imageViewPager reports that id's resource name and never
        // reaches the indicator check.
        String resourceName = root.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getActivity().getApplication();
        // When checkPending is set, an implicit broadcast asks for a refresh; for package a.b the
        // action is BACKGROUND_REFRESH_a.b. Nothing is sent otherwise.
        if (DatabaseHolder.getInstance().checkPending) {
            Intent refresh = new Intent();
            refresh.setAction("BACKGROUND_REFRESH_" + context.getApplicationContext().getPackageName());
            context.sendBroadcast(refresh);
        }
    }
}
