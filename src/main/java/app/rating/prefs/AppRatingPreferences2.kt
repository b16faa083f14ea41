/*
 * Read and write access to the rating dialog's counters, the app's last close date and whether the
 * user likes the app; only the launch, session and display counts can be read back.
 */
package app.rating.prefs

import java.util.Date

/** Stores the counters of the app rating dialog. */
interface AppRatingPreferences2 {

    fun setAppCloseDate(closeDate: Date)

    fun setLaunchCount(launchCount: Long)

    fun getRatingDialogDisplayCount(): Int

    fun setSessionCount(sessionCount: Long)

    fun setRatingDialogDisplayCount(dialogDiplayCount: Int)

    fun setLaunchCountSinceRatingDialog(launchCountSinceRatingDialog: Long)

    fun getLaunchCount(): Long

    fun setUserLikesApp(userLikesApp: Boolean)

    fun getSessionCount(): Long
}
