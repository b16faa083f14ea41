/*
 * Supplies the image viewer's pages: getCount follows the size of contentItems, and getItem builds
 * a fresh ImagePageFragment for a position, packing the item, its shifted index and the thumbnail
 * flag into a parcelable argument. FragmentStatePagerAdapter saves and recreates pages itself, so
 * a page the framework restores gets its arguments back but not the callback set here.
 */
package imageviewer.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixtazo.twipe_sdk.internal.ui.image.item.ImageFragmentArguments;
import com.ixtazo.twipe_sdk.old.api.model.TWContentItem;

import java.util.ArrayList;

import imageviewer.page.ImagePageFragment;

/**
 * The pages of the image viewer: one {@link ImagePageFragment} per content item.
 */
public final class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<TWContentItem> contentItems;
    public final ImagePageFragment.Callback callback;
    /**
     * Added to each position to give the index stored in the page's arguments, e.g. offset 10 and
     * position 2 give 12.
     */
    public final int pageOffset;
    public final boolean showThumbnails;

    public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<TWContentItem> contentItems,
                             ImagePageFragment.Callback callback, int pageOffset, boolean animated, boolean showThumbnails) {
        // Only the current page reaches the resumed state; neighbouring pages kept by the pager
        // stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.contentItems = contentItems;
        this.callback = callback;
        this.pageOffset = pageOffset;
        this.showThumbnails = showThumbnails;
    }

    @Override
    public int getCount() {
        return contentItems.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle arguments = new Bundle();
        // The key string must stay equal to the one read back in ImagePageFragment.onCreateView.
        arguments.putParcelable(".ImagePageFragment.KEY_ARGUMENTS",
                new ImageFragmentArguments(contentItems.get(position), pageOffset + position, true, showThumbnails));
        fragment.setArguments(arguments);
        // Set on the instance rather than in the bundle, so it is lost when the framework
        // recreates the fragment.
        fragment.callback = callback;
        return fragment;
    }
}
