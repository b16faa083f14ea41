package analytics2

import keyvalue.KeyValue

/**
 * Tracks analytics events: each event is handed to the analytics providers,
 * with the source (screen or content section) it comes from.
 */
interface Analytics {

    fun trackEvent(event: ProviderDataSource, keyValue: KeyValue?)
}
