package app.source

import keyvalue.KeyValue

/**
 * Analytics source of the in-app browser.
 */
object AnalyticsSource {

    /** The in-app (custom) browser. */
    val CUSTOM_BROWSER: KeyValue = KeyValue("custom_browser", null)
}
