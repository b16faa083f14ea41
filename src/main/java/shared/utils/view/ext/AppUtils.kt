package shared.utils.view.ext

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.view.View
import logging.Logger
import org.json.JSONObject
import java.util.Date

/** The old version's view and JSON helpers. */
object AppUtils {

    /** The string under [key], or null when the key is absent or null. */
    @JvmStatic
    fun getStringOrNull(jsonObject: JSONObject, key: String): String? =
        if (jsonObject.has(key) && !jsonObject.isNull(key)) jsonObject.getString(key) else null

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    /** Marks a rating or choice view as picked (its selected state). */
    @JvmStatic
    fun highlight(view: View?) {
        view?.isSelected = true
    }

    @JvmStatic
    fun unhighlight(view: View?) {
        view?.isSelected = false
    }

    @JvmStatic
    fun logError(throwable: Throwable) = Logger.logError(throwable)

    /** Stores [value] under [key] (a date as its time in ms); null removes the key. */
    @JvmStatic
    fun savePreference(preferences: SharedPreferences, key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Date -> editor.putLong(key, value.time)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun isAtLeastMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getActiveNetworkInfo(context: Context): NetworkInfo? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
}
