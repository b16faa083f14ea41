/*
 * Layout callback that converts the reported pixel IntSize to float width and height and writes
 * them as a ComponentSize into the shared MutableState, so readers of that state recompose with
 * the new size.
 */
package ptv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize
import sizing.ComponentSize

class ItemSizeListener(
    private val state: MutableState<ComponentSize>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val size = ComponentSize(
            width = coordinates.size.toSize().width,
            height = coordinates.size.toSize().height,
        )
        state.value = size
    }
}
