package appupdater

import android.app.Activity
import fr.torralio.versionchecker.view.AppUpdaterActivity

/** Called by the update screen on its way out. */
interface AppUpdaterActivityCallback {

    fun openHomeAfterUpdate(activity: Activity)

    fun openUpdateRoute(appUpdaterActivity: AppUpdaterActivity)

    fun onResume()
}
