package ptv.ui

import app.event.ViewEvent

internal object EmptyEventLambda : (ViewEvent) -> Unit {
    override fun invoke(event: ViewEvent) {
        // Do nothing
    }
}
