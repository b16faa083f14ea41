/*
 * Appends a one-dp border with 4 dp corners to the given modifier, choosing one of two colors by
 * the selected flag that is fixed at construction.
 */
package ptv.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** `(modifier) -> modifier.border(1.dp, Color(if (selected) 0xFF3C3956 else 0xFFDAD9DB), RoundedCornerShape(4.dp))`. */
internal class SelectableBorderModifier(
    private val selected: Boolean,
) : (Modifier) -> Modifier {
    /**
     * When not selected, the color matches the plain small border. The flag is read-only, so a
     * different selection state needs a new instance.
     */
    override fun invoke(modifier: Modifier): Modifier =
        modifier.border(
            1.dp,
            Color(if (selected) 0xFF3C3956 else 0xFFDAD9DB),
            RoundedCornerShape(4.dp)
        )
}
