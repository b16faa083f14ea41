package app.consent

import android.content.SharedPreferences
import org.json.JSONObject

internal class TcfCmpSdkIdLoader(
    private val preferences: SharedPreferences,
) : () -> Int? {
    // The parsed map itself is cast to the result type.
    override fun invoke(): Int? =
        preferences.getString("IABTCF_CmpSdkID", "")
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
