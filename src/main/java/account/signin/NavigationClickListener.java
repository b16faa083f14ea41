package account.signin;

import android.view.View;

import imageviewer.ui.ImageViewerFragment;

/**
 * Merged click listener: case 2, the image viewer's page container, hands back to the reader (closes the viewer).
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public NavigationClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                ((ImageViewerFragment) owner).notifyParentFragment();
                break;
            default:
                throw new IllegalStateException("NavigationClickListener: unknown case " + kind);
        }
    }
}
