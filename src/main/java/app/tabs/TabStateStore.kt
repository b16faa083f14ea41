package app.tabs

import java.util.Date

/** Stores the selected tabs and the last pages shown in them. */
interface TabStateStore {

    fun getLastEditorialPage(bottomTabId: String): String?

    fun setLastEditorialPage(bottomTabId: String, page: String?)

    val lastTabId: String?

    fun setLastTabId(value: String?)

    val lastTabAnalyticsIdentifier: String?

    fun setLastTabAnalyticsIdentifier(lastTabAnalyticsIdentifier: String?)

    val appCloseDate: Date?

    var selectedTabIdentifier: String?
}
