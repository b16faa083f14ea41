/*
 * Records a laid-out node's size into shared state each time the callback fires, so readers of
 * sizeState see the latest measured size.
 */
package ptv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize
import sizing.ComponentSize

/** Layout callback — writes the node size into [sizeState]. */
internal class SizeCapture(private val sizeState: MutableState<ComponentSize?>) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // The integer pixel size is converted to floats, so a 300 by 120 node stores width 300f
        // and height 120f.
        sizeState.value =
            ComponentSize(
                width = coordinates.size.toSize().width,
                height = coordinates.size.toSize().height
            )
    }
}
