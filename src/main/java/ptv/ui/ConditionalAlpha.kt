/*
 * Function object that applies a fixed 0.8 alpha to whatever modifier it receives.
 */
package ptv.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

internal object ConditionalAlpha : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier = modifier.alpha(0.8f)
}
