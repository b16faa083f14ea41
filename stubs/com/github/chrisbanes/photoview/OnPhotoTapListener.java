// Stand-in for PhotoView (com.github.chrisbanes.photoview, served by no registry reachable here): written from its
// callers in this project.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told when the photo is tapped, with the tap's place relative to the photo (0 to 1 on each axis). */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
