// Stand-in for PhotoView (com.github.chrisbanes.photoview, served by no registry reachable here): written from its
// callers in this project. It reports single taps on the image; it does not zoom.
package com.github.chrisbanes.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** Attaches to an image view and reports the taps on it. */
public class PhotoViewAttacher {

    private final ImageView mImageView;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (mPhotoTapListener == null || mImageView.getWidth() == 0 || mImageView.getHeight() == 0) {
                            return false;
                        }
                        mPhotoTapListener.onPhotoTap(mImageView, e.getX() / mImageView.getWidth(),
                                e.getY() / mImageView.getHeight());
                        return true;
                    }
                });
        imageView.setOnTouchListener((view, event) -> detector.onTouchEvent(event));
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** Lays the image out again after its drawable changed. */
    public void update() {
        mImageView.requestLayout();
        mImageView.invalidate();
    }
}
