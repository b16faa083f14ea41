/*
 * Handles clicks by action code. 0 opens the configured privacy policy with the custom browser
 * type from GoogleSignInFragment and tracks the display. Any other code shows the login screen
 * from SubscribeNextStepFragment.
 */
package login

import account.signin.SubscribeNextStepFragment
import analytics4.PrivacyPolicyDisplayEvent
import android.view.View
import app.base.LayoutFragment
import webview.BrowserType

internal class PrivacyPolicyClickListener(
    val target: LayoutFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) { when (action) {
        0 -> {
            with(target as GoogleSignInFragment) {
                // Nothing opens and nothing is tracked if the application, its urls or the privacy
                // policy URL is missing.
                confManager.getCurrentConf().application?.urls?.privacyPolicy?.let { url ->
                    appNavigator.openUrl2(url, BrowserType.CUSTOM_BROWSER, false)
                    analytics.trackEvent(PrivacyPolicyDisplayEvent(), null)
                }
            }
        }
        else -> {
            with(target as SubscribeNextStepFragment) {
                appNavigator.showLogin(null, null, null, true)
            }
        }
    } }
}
