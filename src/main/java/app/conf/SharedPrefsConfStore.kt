/*
 * Keeps the selected conf id and a one-time first-launch flag in SharedPreferences, falling back
 * to a fixed default id.
 */
package app.conf

import android.content.SharedPreferences
import androidx.core.content.edit
import app.conf2.ConfPreferences

class SharedPrefsConfStore(
    private val preferences: SharedPreferences
) : ConfPreferences {

    private val defaultConfId = "conf-prod-free"

    override fun isFirstLaunch(): Boolean {
        // Returns true only on the first call, because reading true immediately stores false, so
        // every later call sees false.
        return preferences.getBoolean("first_launch_for_remove_conf", true).also {
            if (it) {
                preferences.edit { putBoolean("first_launch_for_remove_conf", false) }
            }
        }
    }

    override fun getCurrent(): String = preferences.getString("current_conf", defaultConfId) ?: defaultConfId

    /**
     * commit writes synchronously and reports success, unlike the edit blocks used elsewhere here,
     * which apply asynchronously.
     */
    override fun save(confId: String): Boolean = preferences.edit().putString("current_conf", confId).commit()

    override fun remove() = preferences.edit { remove("current_conf") }


}
