package source

import keyvalue.KeyValue

/**
 * Analytics source of the subscription screen.
 */
object SubscriptionSource : KeyValue("subscription", null)
