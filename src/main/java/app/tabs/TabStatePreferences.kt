/*
 * Persists tab and tab pager navigation state in the SharedPreferences instance injected under the
 * name "UserSharedPreferences". Every getter reads straight from preferences with no in-memory
 * cache, so values survive process restarts and reflect the latest write. Writes go through the
 * putPreference extension, and most values are plain strings under fixed keys. The editorial page
 * is the exception: it is stored per bottom tab under a key built from a prefix and the tab id.
 * The app close date is only read here, as a long stored under its own key.
 */
package app.tabs

import android.content.SharedPreferences
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import prefs.ext.putPreference

/**
 * App tabs and tab pager state tracking.
 */
class TabStatePreferences @Inject constructor(
    @Named("UserSharedPreferences") private val preferences: SharedPreferences
) : TabStateStore {

    /**
     * Each bottom tab has its own key, e.g. tab id "home" maps to
     * "last_editorial_page_for_tab_pager_home"; the result is null when nothing was stored for
     * that tab.
     */
    override fun getLastEditorialPage(bottomTabId:String): String? {
        val lastEditorialPageForTabPager =
            "$LAST_EDITORIAL_PAGE_FOR_TAB_PAGER_KEY_PREFIX$bottomTabId"
        return preferences.getString(lastEditorialPageForTabPager, null)
    }

    override fun setLastEditorialPage(bottomTabId: String, page: String?) {
        val key = "$LAST_EDITORIAL_PAGE_FOR_TAB_PAGER_KEY_PREFIX$bottomTabId"
        preferences.putPreference(key, page)
    }

    override val lastTabId: String?
        get() = preferences.getString(LAST_TAB_ID_KEY, null)

    override fun setLastTabId(value: String?) {
        preferences.putPreference(LAST_TAB_ID_KEY, value)
    }

    override val lastTabAnalyticsIdentifier: String?
        get() = preferences.getString(LAST_TAB_ANALYTICS_IDENTIFIER_KEY, null)

    override fun setLastTabAnalyticsIdentifier(lastTabAnalyticsIdentifier: String?) {
        preferences.putPreference(LAST_TAB_ANALYTICS_IDENTIFIER_KEY, lastTabAnalyticsIdentifier)
    }

    override val appCloseDate: Date?
        get() {
            // The contains check tells an absent key apart from a stored value; without it the
            // default 0 would come back as a Date at the epoch instead of null.
            return if (preferences.contains(APP_CLOSE_DATE_KEY)) {
                Date(preferences.getLong(APP_CLOSE_DATE_KEY, 0))
            } else {
                null
            }
        }

    /**
     * Reads never return null, since a missing key becomes an empty string through orEmpty, even
     * though the declared type is nullable.
     */
    override var selectedTabIdentifier: String?
        get() = preferences.getString(SELECTED_TAB_TITLE_KEY, null).orEmpty()
        set(selectedTabIdentifier) {
            preferences.putPreference(SELECTED_TAB_TITLE_KEY, selectedTabIdentifier)
        }

    companion object {

        /**
         * Combined with a bottom tab id to form one key per tab.
         */
        private const val LAST_EDITORIAL_PAGE_FOR_TAB_PAGER_KEY_PREFIX = "last_editorial_page_for_tab_pager_"

        // Last tab id.
        private const val LAST_TAB_ID_KEY = "last_tab_id"

        // Last tab analytics identifier.
        private const val LAST_TAB_ANALYTICS_IDENTIFIER_KEY = "last_tab_analytics_identifier"

        // Selected tab title.
        private const val SELECTED_TAB_TITLE_KEY = "selected_tab_title"

        // App close date.
        private const val APP_CLOSE_DATE_KEY = "app_close_date"
    }
}
