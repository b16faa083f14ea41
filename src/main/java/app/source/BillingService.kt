package app.source

import keyvalue.KeyValue

/**
 * Analytics source given to the current screen when the app comes back from the background.
 */
object BillingService {

    /** The screen was shown again as the app came back to the foreground. */
    val FROM_BACKGROUND: KeyValue = KeyValue("background", null)
}
