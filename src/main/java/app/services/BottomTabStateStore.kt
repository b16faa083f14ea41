/*
 * Adapts TabStateStore to KeyValueStore and keeps the last editorial page for each bottom tab id.
 */
package app.services

import app.tabs.TabStateStore
import app.tabs2.KeyValueStore
import javax.inject.Inject

class BottomTabStateStore @Inject constructor(private val userPreferences: TabStateStore) : KeyValueStore {

    /**
     * A null key is passed on to the store as is.
     */
    override fun put(bottomTabId: String, key: String?) =
        userPreferences.setLastEditorialPage(bottomTabId, key)

    override fun get(bottomTabId: String): String? =
        userPreferences.getLastEditorialPage(bottomTabId)
}
