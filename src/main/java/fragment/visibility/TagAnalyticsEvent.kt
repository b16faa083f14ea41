package fragment.visibility

import analytics2.ProviderDataSource
import keyvalue.KeyValue

/**
 * This class is to facilitate tagging with a different event and Key Value data from that which is tracked when visible
 *
 * @param analyticsEvent: The tagging event
 * @param source: The Key Value data to track with it
 */
data class TagAnalyticsEvent(
    val analyticsEvent: ProviderDataSource?,
    val source: KeyValue?,
)
