/*
 * Keeps consent data in shared preferences: the categories as one JSON object string of name to
 * boolean, plus a version and a last-update time that read as null when their key is absent.
 */
package common.modules.cmp.data.source

import android.content.SharedPreferences
import com.torralio.fr.cmp.CmpModuleConfiguration
import org.json.JSONObject
import shared.modules.cmp.core.data.CmpDataSource
import java.util.Date

/**
 * Written from its callers (the old CmpModule, CmpServiceImpl): the old version's consent, kept in [preferences]
 * under the keys CmpServiceImpl writes ("fr.torralio.cmp.lastUpdate", "fr.torralio.cmp.version") and the categories beside them.
 */
class CmpDataSourceImpl(
    override val moduleConfiguration: CmpModuleConfiguration,
    override val preferences: SharedPreferences
) : CmpDataSource {

    override val consentCategories: Map<String, Boolean>
        get() {
            // No stored string gives an empty map; text that isn't valid JSON makes JSONObject
            // throw.
            val json = JSONObject(preferences.getString(CATEGORIES, null) ?: return emptyMap())
            // For example {"ads":true,"analytics":false} maps ads to true and analytics to false.
            return json.keys().asSequence().associateWith { json.optBoolean(it) }
        }

    /**
     * The contains check keeps a stored 0 apart from a missing key, which gives null.
     */
    override fun version(): Int? = if (preferences.contains(VERSION)) preferences.getInt(VERSION, 0) else null

    override fun lastUpdate(): Date? = if (preferences.contains(LAST_UPDATE)) Date(preferences.getLong(LAST_UPDATE, 0)) else null

    override fun saveConsentCategories(categories: Map<String, Boolean>) {
        preferences.edit().putString(CATEGORIES, JSONObject(categories).toString()).apply()
    }

    private companion object {
        const val CATEGORIES = "fr.torralio.cmp.categories"
        const val VERSION = "fr.torralio.cmp.version"
        const val LAST_UPDATE = "fr.torralio.cmp.lastUpdate"
    }
}
