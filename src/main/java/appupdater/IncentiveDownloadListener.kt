package appupdater

import android.view.View
import fr.torralio.versionchecker.view.AppUpdaterActivity

/** "Download now" of the suggested update screen: opens the store at the update url. */
class IncentiveDownloadListener(
    private val activity: AppUpdaterActivity,
    private val updateUrl: String?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.appUpdaterNavigator.openStore(activity, updateUrl)
    }
}
