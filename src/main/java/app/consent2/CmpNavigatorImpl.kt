/*
 * Carries out the CMP library's navigation requests through AppNavigator and does nothing whenever
 * the activity is null.
 */
package app.consent2

import androidx.fragment.app.FragmentActivity
import app.cmp.CmpDialogFragment
import app.deeplink.AppNavigator
import fr.torralio.cmp.CmpModuleNavigator
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.foundation.navigation.NavigationInfo
import javax.inject.Inject
import webview.BrowserType

class CmpNavigatorImpl @Inject constructor(
    private val appNavigator: AppNavigator
) : CmpModuleNavigator {

    override fun openUrl(
        activity: FragmentActivity?,
        url: String,
        navigationInfo: NavigationInfo
    ) {
        // The activity only gates the call. The URL opens in the internal browser with false as
        // openUrl2's third argument, and navigationInfo is not passed on.
        activity?.let {
            appNavigator.openUrl2(
                url,
                BrowserType.INTERNAL_BROWSER,
                false
            )
        }
    }

    override fun dismissCmp(activity: FragmentActivity?, fragment: CmpDialogFragment) {
        activity?.let {
            // Dismissal is routed as the LmdCmp deep link through AppNavigator rather than acting
            // on the fragment.
            appNavigator.openDeepLink("LmdCmp")
        }
    }

    override fun openCmp(
        activity: FragmentActivity?,
        cmpModuleScreen: CmpModuleScreen,
        navigationInfo: NavigationInfo
    ) {
        activity?.let {
            appNavigator.openCmp(it, cmpModuleScreen, navigationInfo)
        }
    }
}
