/*
 * Shows one content item in a full-size ImageView built in code: onCreateView reads the
 * ImageFragmentArguments put in by the pager adapter and loads either the item's url or its local
 * file through Picasso. Taps go to onClick, which reports to the callback, taking the parent
 * fragment as the callback when none was set and the parent implements Callback.
 */
package imageviewer.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixtazo.twipe_sdk.internal.ui.image.item.ImageFragmentArguments;
import com.ixtazo.twipe_sdk.old.api.model.TWContentItem;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * One image of the image viewer: the content item's downloaded file (or its url for an online image); a tap hands
 * back to the viewer.
 */
public final class ImagePageFragment extends Fragment implements View.OnClickListener {

    /** What the image viewer does when an image is tapped. */
    public interface Callback {
        void notifyParentFragment();
    }

    /**
     * Set by the adapter when the page is made; null after the framework recreates the page, a
     * case onClick covers.
     */
    @Nullable
    public Callback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(this);
        // A bundle without this entry gives null, and an empty ImageView is returned.
        ImageFragmentArguments arguments = requireArguments().getParcelable(".ImagePageFragment.KEY_ARGUMENTS");
        if (arguments != null) {
            TWContentItem item = arguments.contentItem;
            // An online image loads from its url; otherwise only a known local path loads, and an
            // item with neither leaves the view empty.
            if (item.isOnlineImage()) {
                // fit waits until the view is measured, and centerInside keeps the whole image
                // within it.
                Picasso.get().load(item.getContentItemUrl()).fit().centerInside().into(imageView);
            } else if (item.getContentItemPath() != null) {
                Picasso.get().load(new File(item.getContentItemPath())).fit().centerInside().into(imageView);
            }
        }
        return imageView;
    }

    @Override
    public void onClick(View view) {
        // When the parent isn't a Callback the tap is ignored.
        if (callback == null && getParentFragment() instanceof Callback) {
            callback = (Callback) getParentFragment();
        }
        if (callback != null) {
            callback.notifyParentFragment();
        }
    }
}
