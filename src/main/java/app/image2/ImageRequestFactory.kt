/*
 * Coil transition factory that answers every image result with a FadeInTransition;
 * ImageLoaderProvider installs its shared companion instance.
 */
package app.image2

import app.animation.FadeInTransition
import coil.request.ImageResult
import coil.transition.Transition
import coil.transition.TransitionTarget

class ImageRequestFactory : Transition.Factory {

    override fun create(target: TransitionTarget, result: ImageResult): Transition {
        return FadeInTransition(target, result)
    }

    companion object {
        val instance = ImageRequestFactory()
    }
}
