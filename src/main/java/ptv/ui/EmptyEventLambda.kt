/*
 * Event handler object that accepts any ViewEvent and ignores it, for places that need a no-op
 * callback.
 */
package ptv.ui

import events.ViewEvent

internal object EmptyEventLambda : (ViewEvent) -> Unit {
    override fun invoke(event: ViewEvent) {
        // Do nothing
    }
}
