package app.fragment;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.u0_2;

public interface FragmentModeController extends ActiveModeController {

    /**
     * Returns the UI fragment.
     *
     * @return the fragment
     */
    @NonNull
    u0_2 getFragment();
}
