package app.consent

import android.content.SharedPreferences
import org.json.JSONObject

internal class TcfStringLoader(
    private val preferences: SharedPreferences,
) : () -> String? {
    // The parsed map itself is cast to the result type.
    override fun invoke(): String? =
        preferences.getString("IABTCF_TCString", "")
            ?.takeIf(String::isNotBlank)
            ?.let(::JSONObject)
            ?.let { json ->
                buildMap {
                    json.keys().forEach { currentKey ->
                        put(currentKey, json[currentKey])
                    }
                }
            }.orEmpty() as? String
}
