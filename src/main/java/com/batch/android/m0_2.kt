package com.batch.android

import android.widget.ImageView
import com.github.chrisbanes.photoview.OnPhotoTapListener
import app.fullscreen.illustration.FullscreenIllustrationFragment

// Tap on the zoomable illustration: shows or hides its description and the close button
class m0_2(@JvmField val a: FullscreenIllustrationFragment) : OnPhotoTapListener {
    override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
        // Same toggle as the fragment's onViewCreated
        if (a.isDescriptionHidden) {
            a.animateDescription(false)
            a.animateCloseButton(false)
        } else {
            a.animateDescription(true)
            a.animateCloseButton(true)
        }
        a.isDescriptionHidden = !a.isDescriptionHidden
    }
}
