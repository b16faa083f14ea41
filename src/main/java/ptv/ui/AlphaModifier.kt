/*
 * Appends a fixed 0.8 alpha to any modifier passed in, and the companion keeps one shared
 * instance.
 */
package ptv.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/** `(modifier) -> modifier.alpha(0.8f)`. */
internal class AlphaModifier : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier = modifier.alpha(0.8f)

    companion object {
        val instance = AlphaModifier()
    }
}
