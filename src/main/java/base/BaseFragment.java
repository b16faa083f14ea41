package base;

import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.ixtazo.twipe_sdk.old.utils.ReplicaUtils;

/**
 * Base of the reader's fragments.
 */
public abstract class BaseFragment extends Fragment {

    /** The orientation the reader's screens ask for: free on tablets, portrait on phones. */
    public int getScreenOrientation() {
        return ReplicaUtils.isTablet(requireContext())
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
