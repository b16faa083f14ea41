package header;

import com.ixtazo.twipe_sdk.old.ui.hybrid.TWHeaderPhoneDropdownFragment;

/**
 * Selects a section in the header spinner once the spinner is laid out.
 */
public final class ScrollRunnable implements Runnable {

    public final TWHeaderPhoneDropdownFragment fragment;
    public final int position;

    public ScrollRunnable(TWHeaderPhoneDropdownFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.sectionSpinner.setSelection(position);
    }
}
