/*
 * Reads a JSON object string stored under the key and returns a new mutable map of its top-level
 * entries, or an empty one when the value is missing or blank.
 */
package app.consent

import android.content.SharedPreferences
import org.json.JSONObject

internal class StoredJsonMutableMapLoader(
    private val preferences: SharedPreferences,
    private val key: String
) : () -> MutableMap<String, Any?> {
    /**
     * Each call returns a fresh copy, and edits to it don't reach preferences.
     */
    override fun invoke(): MutableMap<String, Any?> =
        preferences.getString(key, "")
            ?.takeIf(String::isNotBlank)
            ?.let(::JSONObject)
            ?.let { json ->
                buildMap<String, Any?> {
                    json.keys().forEach { currentKey ->
                        put(currentKey, json.get(currentKey))
                    }
                }
            }?.toMutableMap()
            ?: mutableMapOf()
}
