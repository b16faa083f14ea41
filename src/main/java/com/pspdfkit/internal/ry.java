package com.pspdfkit.internal;

import imageviewer.ui.ImageViewerFragment;

/**
 * Merged lambda class: case 1, posted on the image viewer's pager once its adapter is set, shows the start image.
 */
public final class ry implements Runnable {
    public final Object owner;
    public final int kind;

    public ry(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ImageViewerFragment fragment = (ImageViewerFragment) owner;
                if (fragment.binding != null && fragment.imageArguments != null) {
                    fragment.binding.pager.setCurrentItem(fragment.imageArguments.startPosition, false);
                }
                break;
            }
            default:
                throw new IllegalStateException("ry: unknown case " + kind);
        }
    }
}
