/*
 * Adds a fixed dark background with 40 dp rounded corners to a given modifier. The companion holds
 * one instance, so callers reuse the same function object.
 */
package ptv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** `(modifier) -> modifier.background(Color(0xFF2B293D), RoundedCornerShape(40.dp))`. */
internal class BackgroundRoundedModifier : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier =
        modifier.background(Color(0xFF2B293D), RoundedCornerShape(40.dp))

    companion object {
        val instance = BackgroundRoundedModifier()
    }
}
