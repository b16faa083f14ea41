package analytics.piano

import analytics.payload.PayloadBuilder
import logging.Logger

/**
 * Observer of the app launch source for the analytics provider [provider]: each new source goes to [onPayload].
 */
open class ComponentInjector(val provider: String) : (PayloadBuilder?) -> Unit {

    override fun invoke(payload: PayloadBuilder?) = onPayload(payload)

    open fun onPayload(payload: PayloadBuilder?) {
        Logger.debug("Launch source for $provider: $payload")
    }
}
