/*
 * Reads a JSON object string stored under the key, copies its top-level entries into a map and
 * safe-casts that map to Date; a missing or blank value yields an empty map first.
 */
package app.consent

import android.content.SharedPreferences
import java.util.Date
import org.json.JSONObject

internal class StoredJsonDateLoader(
    private val preferences: SharedPreferences,
    private val key: String
) : () -> Date? {
    // The parsed map itself is cast to the result type.
    override fun invoke(): Date? =
        preferences.getString(key, "")
            ?.takeIf(String::isNotBlank)
            ?.let(::JSONObject)
            ?.let { json ->
                buildMap {
                    json.keys().forEach { currentKey ->
                        put(currentKey, json[currentKey])
                    }
                }
            }.orEmpty() as? Date
}
