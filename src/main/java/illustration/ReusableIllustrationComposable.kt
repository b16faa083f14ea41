/*
 * Embeds a ReusableIllustrationView in Compose: the factory creates the view once, and the update
 * block binds it again with the current illustration, the "dark" or "light" variant and the fit
 * mode, using the Coil image loader of the view's context.
 */
package illustration

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import events.ViewEvent
import fr.torralio.uikit.illustration.ReusableIllustration
import fr.torralio.uikit.illustration.ReusableIllustrationView
import sizing.FittingMode

/** Shows [illustration] in a [ReusableIllustrationView], in its dark version when [inDarkMode]; [onEvent] hears when the image is loaded. */
@Composable
fun reusableIllustration(
    modifier: Modifier = Modifier,
    illustration: ReusableIllustration?,
    inDarkMode: Boolean,
    fitMode: FittingMode = FittingMode.SIZE,
    onEvent: ((ViewEvent) -> Unit)? = null,
) {
    // Rebinding in update means a changed illustration or theme reuses the same view instead of
    // creating a new one.
    AndroidView(
        factory = { context -> ReusableIllustrationView(context, null) },
        modifier = modifier,
        update = { view ->
            ReusableIllustrationView.bind(
                view,
                view.context.imageLoader,
                illustration,
                if (inDarkMode) "dark" else "light",
                fitMode,
                requestListener = onEvent?.let { callback ->
                    object : ImageRequest.Listener {
                        // Only a successful load is reported, as ViewEvent.Loaded; without onEvent
                        // no listener is passed at all.
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) = callback(ViewEvent.Loaded)
                    }
                }
            )
        }
    )
}
