// Stand-in for PhotoView (com.github.chrisbanes.photoview, served by no registry reachable here): written from its
// callers in this project. It shows the image as a plain image view; it does not zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The zoomable image of a photo page. */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
