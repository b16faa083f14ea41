package prefs.ext

import android.content.SharedPreferences
import crash.CrashReporter
import java.util.Date
import kotlin.reflect.typeOf

/** Stores [value] under [key] in its own kind (dates as their time); null removes the key. */
fun <T> SharedPreferences.putPreference(key: String, value: T?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Date -> editor.putLong(key, value.time)
        else -> CrashReporter.log("Failed to saved $value for key $key in preferences.")
    }
    editor.commit()
}

/** Reads a value stored by [putPreference], or [defaultValue] when there is none. */
inline fun <reified T> SharedPreferences.getPreference(key: String, defaultValue: T): T {
    if (!contains(key)) return defaultValue
    return when (typeOf<T>().classifier) {
        String::class -> getString(key, null)
        Int::class -> getInt(key, 0)
        Long::class -> getLong(key, 0L)
        Float::class -> getFloat(key, 0f)
        Boolean::class -> getBoolean(key, false)
        Date::class -> Date(getLong(key, 0L))
        else -> defaultValue
    } as T
}

inline fun <reified T> SharedPreferences.readPreference(key: String): T? = getPreference<T?>(key, null)
