/*
 * Static bridge for the account screens. inject hands an activity or fragment to dagger.android,
 * and the navigation helpers reach the router of AccountNavigatorImpl to send a login or sign-up
 * event. Those helpers cast their arguments, so any other navigator or activity type throws
 * ClassCastException.
 */
package shared.app.main.di

import android.app.Activity
import androidx.fragment.app.Fragment
import app.feature.account.navigation.AccountNavigator
import com.fenrabex.fr.features.account.ui.AccountActivity
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import webview.BrowserType as BrowserMode
import shared.app.main.feature.account.navigation.AccountNavigatorImpl
import shared.app.main.feature.account.presentation.viewmodel.NavigateToLoginEvent
import shared.app.main.feature.account.presentation.viewmodel.NotRegisteredEvent

// Written from its callers (the old account screens): their injection (dagger.android), the links they open and the
// login and sign-up screens the profile opens in the account activity.
object AppInjector {
    fun inject(activity: Activity) = AndroidInjection.inject(activity)

    fun inject(fragment: Fragment) = AndroidSupportInjection.inject(fragment)

    fun openBrowser(navigator: AccountNavigator, url: String, mode: BrowserMode) =
        (navigator as AccountNavigatorImpl).openBrowser(url, mode)

    /**
     * Only the activity is used; email, request code and source are ignored, as in goToSignup.
     */
    @Suppress("UNUSED_PARAMETER")
    fun goToLogin(activity: Any, email: String?, requestCode: Int, source: String?) =
        ((activity as AccountActivity).accountNavigator as AccountNavigatorImpl).router.sendEvent(NavigateToLoginEvent)

    @Suppress("UNUSED_PARAMETER")
    fun goToSignup(activity: Any, email: String?, requestCode: Int, source: String?) =
        ((activity as AccountActivity).accountNavigator as AccountNavigatorImpl).router.sendEvent(NotRegisteredEvent)
}
