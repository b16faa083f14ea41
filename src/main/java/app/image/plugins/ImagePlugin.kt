package app.image.plugins

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter

/** A plugin applied to a loaded image. */
interface ImagePlugin {

    /** A plugin that changes the painter of a loaded image. */
    interface PainterPlugin : ImagePlugin {
        @Composable
        fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter
    }
}
