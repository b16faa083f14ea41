package appupdater

import android.app.Activity
import fr.torralio.versionchecker.view.AppUpdaterActivity
import updatestate.ForcedUpdateState

/** Opens the store or the website where the app is updated. */
interface AppUpdaterNavigator {

    fun openStore(activity: AppUpdaterActivity, updateUrl: String?)

    fun openWebsiteFallback(activity: AppUpdaterActivity)

    fun openUpdateUrl(activity: Activity, state: ForcedUpdateState)
}
