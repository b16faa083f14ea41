/*
 * Forwards every FAB state change to the listener that the fragment took from its host context.
 */
package app.ptv.viewmodel

internal class FabStateChangeHandler(private val fragment: PTVByChannelFragment) : (FabState) -> Unit {
    override fun invoke(fabState: FabState) {
        fragment.onPTVFabStateChangeListener.onFabStateChanged(fabState)
    }
}
