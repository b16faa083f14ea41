/*
 * Turns update-screen requests into navigation by reading update and fallback URLs from the
 * current configuration and passing them to the app navigator. openUpdateUrl picks the URL by
 * forced-update state. openWebsiteFallback uses a fixed address when none is configured, and
 * openStore passes the app's own package name.
 */
package app.update.flow

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.deeplink.AppNavigator
import com.fenrabex.fr.features.configuration.model.Conf
import appupdater.AppUpdaterNavigator
import fr.torralio.configuration.ConfManager
import fr.torralio.versionchecker.view.AppUpdaterActivity
import updatestate.ForcedUpdateState
import javax.inject.Inject

class UpdateNavigationHandler @Inject constructor(

    /**
     * The context.
     */
    private val context: Context,

    /**
     * The conf manager to retrieve urls.
     */
    private val confManager: ConfManager<Conf>,

    /**
     * The app navigator to start external activity.
     */
    private val appNavigator: AppNavigator,

    ) : AppUpdaterNavigator {

    // region ACTIONS
    override fun openStore(activity: AppUpdaterActivity, updateUrl: String?) {
        // The package name comes from the injected context, not from the activity, and updateUrl
        // may be null.
        appNavigator.openStoreOrUrl(context.packageName, updateUrl)
    }

    override fun openWebsiteFallback(activity: AppUpdaterActivity) {
        // Both a missing application section and a missing URL lead to the fixed fallback address.
        val website = confManager.getCurrentConf().application?.websiteFallbackUrl
            ?: "https://www.publisher.example/"
        appNavigator.openUriExternally(activity, Uri.parse(website))
    }

    override fun openUpdateUrl(activity: Activity, state: ForcedUpdateState) {
        // For example, INCENTIVE reads suggestedUpdateUrl, OUTDATED_OS passes a null URL, and NONE
        // returns without navigating.
        val updateUrl = when (state) {
            ForcedUpdateState.FORCED -> confManager.getCurrentConf().application?.forcedUpdateUrl
            ForcedUpdateState.INCENTIVE -> confManager.getCurrentConf().application?.suggestedUpdateUrl
            ForcedUpdateState.OUTDATED_OS -> null
            ForcedUpdateState.NONE -> return
        }
        appNavigator.showAppUpdate(state, updateUrl)
    }
    // endregion
}
