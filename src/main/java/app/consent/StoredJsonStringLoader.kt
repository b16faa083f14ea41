package app.consent

import android.content.SharedPreferences
import org.json.JSONObject

/**
 * Blank stored text yields null and malformed text throws. A member that is not a String,
 * including JSONObject.NULL, also yields null.
 */
internal class StoredJsonStringLoader(
    private val preferences: SharedPreferences,
    private val key: String
) : () -> String? {
    // The entry under the key in the parsed map is cast to the result type.
    override fun invoke(): String? =
        preferences.getString(key, "")
            ?.takeIf(String::isNotBlank)
            ?.let(::JSONObject)
            ?.let { json ->
                buildMap {
                    json.keys().forEach { currentKey ->
                        put(currentKey, json[currentKey])
                    }
                }
            }.orEmpty()[key] as? String
}
