/*
 * Flow collector that maps each emitted Boolean to a FAB state, true to SHRINK and false to
 * EXTEND, and passes it to the callback.
 */
package ptv.ui

import app.ptv.viewmodel.FabState
import kotlinx.coroutines.flow.FlowCollector

internal class ShrinkStateCollector(private val onStateChanged: (FabState) -> Unit) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onStateChanged(if (value) FabState.SHRINK else FabState.EXTEND)
    }
}
