package app.consent

import android.content.SharedPreferences
import extensions.toDateFromIso8601
import java.util.Date
import org.json.JSONObject

internal class StoredJsonDateLoader(
    private val preferences: SharedPreferences,
    private val key: String
) : () -> Date? {
    // The entry under the key in the parsed map is read as an ISO 8601 date, as the CMP hands its dates.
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
            }.orEmpty()[key].let { it as? String }?.toDateFromIso8601()
}
