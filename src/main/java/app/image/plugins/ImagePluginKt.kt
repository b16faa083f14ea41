package app.image.plugins

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter

/**
 * Apply the painter plugins found in [imagePlugins] to the [Painter] object.
 *
 * @param imagePlugins A list of plugins; the painter plugins among them will be applied to the image.
 * @param imageBitmap An [ImageBitmap] source from a loaded image.
 */
@Composable
fun Painter.applyPainterPlugins(
    imagePlugins: List<Any>,
    imageBitmap: ImageBitmap,
): Painter {
    var painter: Painter = this
    imagePlugins.filterIsInstance<ImagePlugin.PainterPlugin>().forEach { pugin ->
        painter = pugin.compose(imageBitmap, painter)
    }
    return painter
}
