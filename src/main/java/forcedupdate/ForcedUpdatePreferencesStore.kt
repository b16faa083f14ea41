package forcedupdate

import java.util.Date

/** Remembers when the app last checked whether it must or should be updated. */
interface ForcedUpdatePreferencesStore {

    fun lastCheckDate(): Date

    fun setLastCheckDate(date: Date)
}
