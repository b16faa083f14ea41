package app.consent

import android.content.SharedPreferences
import org.json.JSONObject

internal class TcfCmpSdkVersionLoader(
    private val preferences: SharedPreferences,
) : () -> Int? {
    // The parsed map itself is cast to the result type.
    override fun invoke(): Int? =
        preferences.getString("IABTCF_CmpSdkVersion", "")
            ?.takeIf(String::isNotBlank)
            ?.let(::JSONObject)
            ?.let { json ->
                buildMap {
                    json.keys().forEach { currentKey ->
                        put(currentKey, json[currentKey])
                    }
                }
            }.orEmpty() as? Int
}
