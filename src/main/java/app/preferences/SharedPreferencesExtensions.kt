/*
 * Stores typed values in SharedPreferences and converts loosely typed values to Boolean.
 * putPreference picks an editor call from the value's runtime type, then commits. The other
 * helpers turn failing or unrecognised input into null.
 */
package app.preferences

import android.content.SharedPreferences
import errors.PageLoadError
import crash.CrashReporter
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError
import java.util.Date
import org.json.JSONObject
import logging.Logger

/**
 * Any Exception thrown by block is logged and swallowed. A null result can therefore mean either a
 * failure or a block that returned null itself.
 */
fun <T> runCatchingOrNull(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        Logger.exception(e)
        null
    }
}

internal fun <T> SharedPreferences.putPreference(key: String, value: T?, errorBuilder: ErrorBuilder) {
    val sharedPreferences = this
    val editor = sharedPreferences.edit()
    // A null value removes the key instead of storing anything.
    if (value == null) {
        Logger.debug("remove key $key")
        editor.remove(key)
    } else {
        Logger.debug("update key $key with value $value")
        try {
            // Branch order matters. A Double is narrowed to Float, and any other Number, such as
            // Short, is truncated to Int. A Map becomes JSON text, so mapOf("a" to 1) is stored as
            // {"a":1}. Its errors stop in runCatchingOrNull and never reach the catch below.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Double -> editor.putFloat(key, value.toFloat())
                is Number -> editor.putInt(key, value.toInt())
                is Boolean -> editor.putBoolean(key, value)
                is Date -> editor.putLong(key, value.time)
                is Map<*, *> -> runCatchingOrNull { editor.putString(key, JSONObject(value).toString()) }
                else -> CrashReporter.log("Failed to saved $value for key $key in preferences.")
            }
        } catch (exception: Exception) {
            Logger.exception(exception)
            exception.printStackTrace()
            CrashReporter.log("Failed to saved $value for key $key in preferences with exception $exception")
            val lmdError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            val errorExtra: HashMap<String, Any?> = hashMapOf(
                "lmd_error_underlying_error_key" to lmdError,
            )

            PageLoadError(errorBuilder, 0, errorExtra)
        }
    }
    // The commit runs on every path, even after a caught exception.
    editor.commit()
}

fun Any.toBooleanOrNull(): Boolean? {
    return when (this) {
        is Boolean -> this
        is Number -> when (toDouble()) {
            1.0 -> true
            0.0 -> false
            else -> null
        }
        is String -> when (this) {
            "true" -> true
            "false" -> false
            else -> null
        }
        else -> null
    }
}
