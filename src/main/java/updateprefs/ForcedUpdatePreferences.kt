package updateprefs

import android.content.SharedPreferences
import forcedupdate.ForcedUpdatePreferencesStore
import java.util.Date

/** The update-check date, kept in the forced update shared preferences (never checked: the epoch). */
class ForcedUpdatePreferences(private val sharedPreferences: SharedPreferences) : ForcedUpdatePreferencesStore {

    override fun lastCheckDate(): Date = Date(sharedPreferences.getLong(KEY_LAST_CHECK_DATE, 0L))

    override fun setLastCheckDate(date: Date) {
        sharedPreferences.edit().putLong(KEY_LAST_CHECK_DATE, date.time).apply()
    }

    private companion object {
        const val KEY_LAST_CHECK_DATE = "last_check_date"
    }
}
