/*
 * Stores and reads CMP consent in one SharedPreferences instance: the category map as a JSON
 * string, the last update as epoch milliseconds, the version as an int and the user id as a
 * string. Each of these keys is built from the configuration prefix. initialize clears version-1
 * consent when migration is configured, then writes the configured SDK id and version. Reads
 * return null for a key never written, except the SDK id and version, which fall back to the
 * configuration.
 */
package app.consent

import android.content.SharedPreferences
import app.advertising.error.ErrorBuilder
import fr.torralio.cmp.CmpModuleConfiguration
import java.util.Date
import org.json.JSONObject

/**
 * Keeps the CMP's consents in the default SharedPreferences: the IAB TCF values the CMP page hands over are
 * written under their own IABTCF_* keys, the rest under the keys prefixed by [CmpModuleConfiguration.defaultsKeyPrefix].
 */
internal class CmpDataSourceImpl(
    private val moduleConfiguration: CmpModuleConfiguration,
    private val preferences: SharedPreferences,
    errorBuilder: ErrorBuilder,
) : CmpDataSource {

    private val categoriesKey = "${moduleConfiguration.defaultsKeyPrefix}.cmp.categories"
    private val lastUpdateKey = "${moduleConfiguration.defaultsKeyPrefix}.cmp.lastUpdate"
    private val versionKey = "${moduleConfiguration.defaultsKeyPrefix}.cmp.version"
    private val userIdKey = "${moduleConfiguration.defaultsKeyPrefix}.cmp.userId"

    /**
     * Parsed from the stored JSON on every read, so callers see the latest setCategories.
     */
    override val categories: Map<String, Any?>
        get() = StoredJsonMapLoader(preferences, categoriesKey).invoke()

    /**
     * contains tells an absent version apart from a stored 0, so the 0 default is never returned
     * for a missing key.
     */
    override val version: Int?
        get() = if (preferences.contains(versionKey)) preferences.getInt(versionKey, 0) else null

    override fun initialize() {
        // Consent stored with version 1 is reset, along with its IAB keys
        if (moduleConfiguration.needsToBeMigrated && version == 1) {
            preferences.edit().apply {
                remove(categoriesKey)
                remove(lastUpdateKey)
                remove(versionKey)
                // The keys come from the current contents, read before this edit is applied, so
                // every IABTCF_ key present at this moment is removed.
                preferences.all.keys.filter { it.startsWith("IABTCF_") }.forEach(::remove)
            }.apply()
        }

        // The CMP SDK id and version are written by the CMP as the IAB TCF asks
        preferences.edit().apply {
            moduleConfiguration.iabSdkId?.let { putInt(IAB_CMP_SDK_ID, it) }
            moduleConfiguration.iabSdkVersion?.let { putInt(IAB_CMP_SDK_VERSION, it) }
        }.apply()
    }

    override fun consentString(): String? = preferences.getString(IAB_TC_STRING, null)

    override fun lastUpdate(): Date? =
        if (preferences.contains(lastUpdateKey)) Date(preferences.getLong(lastUpdateKey, 0L)) else null

    override fun userId(): String? = preferences.getString(userIdKey, null)

    override fun cmpId(): Int? =
        if (preferences.contains(IAB_CMP_SDK_ID)) preferences.getInt(IAB_CMP_SDK_ID, 0) else moduleConfiguration.iabSdkId

    override fun cmpVersion(): Int? =
        if (preferences.contains(IAB_CMP_SDK_VERSION)) preferences.getInt(IAB_CMP_SDK_VERSION, 0) else moduleConfiguration.iabSdkVersion

    /**
     * Keys are written as given, with no prefix. A null value deletes the key, and a Double such
     * as 1.5 is stored truncated as the int 1.
     */
    override fun setPreferences(preferences: Map<String, Any?>) {
        this.preferences.edit().apply {
            preferences.forEach { (key, value) ->
                when (value) {
                    null -> remove(key)
                    is Boolean -> putBoolean(key, value)
                    is Number -> putInt(key, value.toInt())
                    is String -> putString(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }.apply()
    }

    override fun setCategories(categories: Map<String?, Any?>) {
        val json = JSONObject()
        // Entries with a null key are skipped, and the whole stored map is replaced rather than
        // merged.
        categories.forEach { (key, value) -> key?.let { json.put(it, value) } }
        preferences.edit().putString(categoriesKey, json.toString()).apply()
    }

    override fun setLastUpdate(lastUpdate: Date) {
        preferences.edit().putLong(lastUpdateKey, lastUpdate.time).apply()
    }

    override fun setVersion(version: Int) {
        preferences.edit().putInt(versionKey, version).apply()
    }

    override fun setUserId(userId: String) {
        preferences.edit().putString(userIdKey, userId).apply()
    }

    private companion object {
        const val IAB_TC_STRING = "IABTCF_TCString"
        const val IAB_CMP_SDK_ID = "IABTCF_CmpSdkID"
        const val IAB_CMP_SDK_VERSION = "IABTCF_CmpSdkVersion"
    }
}
