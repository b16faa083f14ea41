package app.consent

import android.content.SharedPreferences

/**
 * Any other stored type, such as a Long, yields null, as does text that does not parse.
 */
internal class TcfCmpSdkVersionLoader(
    private val preferences: SharedPreferences,
) : () -> Int? {
    // The stored version is read as an integer, or parsed when stored as text.
    override fun invoke(): Int? =
        when (val value = preferences.all["IABTCF_CmpSdkVersion"]) {
            is Int -> value
            is String -> value.trim().toIntOrNull()
            else -> null
        }
}
