package app.consent

import android.content.SharedPreferences

/**
 * Blank or whitespace-only text is treated the same as a missing key and yields null.
 */
internal class TcfStringLoader(
    private val preferences: SharedPreferences,
) : () -> String? {
    // The TC string is stored as plain text.
    override fun invoke(): String? =
        preferences.getString("IABTCF_TCString", "")
            ?.takeIf(String::isNotBlank)
}
