/*
 * Stores app-rating counters and flags in the injected user SharedPreferences under fixed string
 * keys, implementing AppRatingPreferences2. Setters write through the putPreference extension, and
 * getters read back with a default of zero. setLaunchCount also carries a stored launch count over
 * into session_count the first time it runs.
 */
package app.rating.prefs

import android.content.SharedPreferences
import prefs.ext.putPreference
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

class AppRatingPreferences @Inject constructor(
    @Named("UserSharedPreferences") private val preferences: SharedPreferences
) : AppRatingPreferences2 {

    override fun setAppCloseDate(closeDate: Date) {
        preferences.putPreference(
            "app_close_date",
            closeDate
        )
    }

    override fun setLaunchCount(launchCount: Long) {
        // When session_count has never been written, the stored launch count is copied into it
        // first. For example, a stored launch count of 5 followed by setLaunchCount(6) leaves
        // session_count at 5 and launch_count at 6. A stored count of 0 skips the copy, so the key
        // stays absent.
        if (!preferences.contains("session_count")) {
            if (getLaunchCount() > 0) {
                preferences.putPreference(
                    "session_count",
                    getLaunchCount()
                )
            }
        }
        preferences.putPreference(
                "launch_count",
            launchCount
        )
    }

    /**
     * Returns 0 until a display count has been stored.
     */
    override fun getRatingDialogDisplayCount(): Int =
        preferences.getInt("rating_dialog_display_count", 0)

    override fun setSessionCount(sessionCount: Long) = preferences.putPreference(
        "session_count",
        sessionCount
    )

    override fun setRatingDialogDisplayCount(dialogDiplayCount: Int) = preferences.putPreference(
        "rating_dialog_display_count", dialogDiplayCount
    )

    override fun setLaunchCountSinceRatingDialog(launchCountSinceRatingDialog: Long) {
        preferences.putPreference(
            "launch_count_since_last_rating_dialog_shown",
            launchCountSinceRatingDialog
        )
    }

    /**
     * Reads 0L until setLaunchCount has written a value, which also keeps the copy in
     * setLaunchCount from running.
     */
    override fun getLaunchCount(): Long = preferences.getLong(
        "launch_count",
        0L
    )

    override fun setUserLikesApp(userLikesApp: Boolean) = preferences.putPreference(
        "user_likes_app",
        userLikesApp
    )

    override fun getSessionCount(): Long = preferences.getLong(
        "session_count",
        0L
    )
}
