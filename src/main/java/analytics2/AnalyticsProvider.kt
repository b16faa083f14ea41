package analytics2

import keyvalue.KeyValue

/**
 * An analytics provider (Piano, AppsFlyer, Firebase, Batch, ...) fed by the analytics tracker.
 */
interface AnalyticsProvider {

    fun start()

    fun trackEvent(event: ProviderDataSource, keyValue: KeyValue?, inBackground: Boolean)
}
