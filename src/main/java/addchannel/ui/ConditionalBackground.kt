/*
 * Appends a background to the given modifier, using selectedBackground when highlighted is true
 * and plain background otherwise.
 */
package addchannel.ui

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import theme.ThemeColors

class ConditionalBackground(val highlighted: Boolean) : (Modifier) -> Modifier {

    override fun invoke(modifier: Modifier): Modifier {
        return modifier.background(if (highlighted) ThemeColors.selectedBackground else ThemeColors.background)
    }
}
