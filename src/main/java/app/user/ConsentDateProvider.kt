/*
 * Supplies the consent date by reading the tab state store's app close date on every access.
 */
package app.user

import app.smartads.RallaTroPreferences
import app.tabs.TabStateStore
import java.util.Date
import javax.inject.Inject

class ConsentDateProvider @Inject constructor(
    private val userPreferences: TabStateStore
) : RallaTroPreferences {
    override val consentDate: Date?
        get() = userPreferences.appCloseDate
}
