/*
 * Declares an @Immutable marker type for image plugins and composable slot providers. One nested
 * interface applies a plugin to a bitmap and painter and returns a Coil ImageResult, with the
 * Composer passed explicitly. Three others each return another ContentSlotProvider for an action,
 * trailing or leading slot, so slots can nest.
 */
package app.image.plugins;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Immutable;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.painter.Painter;

import coil.request.ImageResult;

@Immutable
public interface ContentSlotProvider {

    interface ImagePlugin extends ContentSlotProvider {

        /**
         * Applies the plugin to the given image and painter.
         */
        @Composable
        ImageResult applyPlugin(
                ImageBitmap imageBitmap,
                Painter painter,
                Composer composer
        );
    }

    interface ActionSlotProvider extends ContentSlotProvider {
        @Composable
        ContentSlotProvider getActionSlot();
    }

    interface TrailingSlotProvider extends ContentSlotProvider {
        @Composable
        ContentSlotProvider getTrailingSlot();
    }

    interface LeadingSlotProvider extends ContentSlotProvider {
        @Composable
        ContentSlotProvider getLeadingSlot();
    }
}
