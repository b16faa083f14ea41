/*
 * Allows writes of the form prefs[key] = value, choosing the typed put call from the value's
 * runtime type and saving each write in the background with apply().
 */
package prefs.ext

import android.content.SharedPreferences
import java.util.Date

operator fun SharedPreferences.set(key: String, value: Any?) {
    // Dates are saved as epoch milliseconds through putLong. Any type that is not listed throws
    // UnsupportedOperationException.
    when (value) {
        null -> edit().putString(key, null).apply()
        is String -> edit().putString(key, value).apply()
        is Int -> edit().putInt(key, value).apply()
        is Boolean -> edit().putBoolean(key, value).apply()
        is Float -> edit().putFloat(key, value).apply()
        is Long -> edit().putLong(key, value).apply()
        is Date -> edit().putLong(key, value.time).apply()
        else -> throw UnsupportedOperationException(
            "Not yet implemented " + value?.javaClass?.name
        )
    }
}
