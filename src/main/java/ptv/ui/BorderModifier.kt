/*
 * Applies a 1 dp border in a fixed colour with 4 dp rounded corners to whatever modifier is passed
 * in, as a reusable function object.
 */
package ptv.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object BorderModifier : (Modifier) -> Modifier {
    override fun invoke(mod: Modifier): Modifier {
        return mod.border(
            1.dp,
            Color(0xFFDAD9DB),
            RoundedCornerShape(4.dp),
        )
    }
}
