/*
 * Reads a JSON object string stored under the key and returns its top-level entries as a read-only
 * map, or an empty map when the value is missing or blank.
 */
package app.consent

import android.content.SharedPreferences
import org.json.JSONObject

internal class StoredJsonMapLoader(
    private val preferences: SharedPreferences,
    private val key: String
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> =
        preferences.getString(key, "")
            ?.takeIf(String::isNotBlank)
            ?.let(::JSONObject)
            ?.let { json ->
                buildMap {
                    json.keys().forEach { currentKey ->
                        put(currentKey, json.get(currentKey))
                    }
                }
            }.orEmpty()
}
