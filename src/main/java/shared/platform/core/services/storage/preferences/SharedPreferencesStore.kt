package shared.platform.core.services.storage.preferences

import android.content.SharedPreferences

/** A store backed by shared preferences. */
interface SharedPreferencesStore {
    val sharedPreferences: SharedPreferences
}
