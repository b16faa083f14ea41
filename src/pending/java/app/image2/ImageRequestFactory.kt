package app.image2

import app.animation.FadeInTransition
import result.ImageResult
import request.ImageRequest
import request.ImageTarget

class ImageRequestFactory : ImageRequest.RequestFactory {

    override fun create(target: ImageTarget, result: ImageResult): ImageRequest {
        return FadeInTransition(target, result)
    }

    companion object {
        val instance = ImageRequestFactory()
    }
}
