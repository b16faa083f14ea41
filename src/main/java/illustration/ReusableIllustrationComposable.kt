package illustration

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import coil.imageLoader
import fr.torralio.uikit.illustration.ReusableIllustration
import fr.torralio.uikit.illustration.ReusableIllustrationView
import sizing.FittingMode

/** Shows [illustration] in a [ReusableIllustrationView], in its dark version when [inDarkMode]. */
@Composable
fun reusableIllustration(
    modifier: Modifier = Modifier,
    illustration: ReusableIllustration?,
    inDarkMode: Boolean,
    fitMode: FittingMode = FittingMode.SIZE,
) {
    AndroidView(
        factory = { context -> ReusableIllustrationView(context, null) },
        modifier = modifier,
        update = { view ->
            ReusableIllustrationView.bind(
                view,
                view.context.imageLoader,
                illustration,
                if (inDarkMode) "dark" else "light",
                fitMode
            )
        }
    )
}
