/*
 * Routes clicks from the sign-in, profile and developer settings screens, choosing the branch by
 * action code and casting target to match. Codes 0 and 1 forward the view to static helpers. Codes
 * 2 and 3 perform an action and then record an analytics event. Any code other than 0 to 3 toggles
 * the debug options.
 */
package com.batch.android.f0

import android.view.View
import account.signin.SignInFragment
import analytics4.LoginActionEvent
import analytics4.MenuSubscriptionButtonActionEvent
import com.pspdfkit.internal.ui.dialog.signatures.k_2
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import app.deeplink.NavigationMode
import app.account.ui.ProfileFragment
import app.source.ContentType
import app.source.TrackingEvent
import fragment.visibility.TagAnalyticsEvent

class SettingsClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> c_2.c(target as c_2, view)
            1 -> k_2.a(target as k_2, view)
            2 -> {
                target as SignInFragment
                // The login event is tracked after validateAndSubmit returns, whatever the
                // outcome, because the tracking call does not depend on it.
                target.validateAndSubmit()
                target.viewModel?.trackTagEvent(
                    TagAnalyticsEvent(
                        LoginActionEvent(),
                        ContentType
                    )
                )
            }
            3 -> {
                target as ProfileFragment
                // Opens the subscription screen in standalone mode, then records the menu button
                // event. Both calls use the same TrackingEvent source.
                target.appNavigator.showSubscription(NavigationMode.STANDALONE, TrackingEvent)
                target.viewModel?.trackTagEvent(
                    TagAnalyticsEvent(
                        MenuSubscriptionButtonActionEvent(),
                        TrackingEvent
                    )
                )
            }
            else -> {
                target as DevSettingsActivity
                // Flips the preference's visibility, so repeated clicks switch it between shown
                // and hidden.
                target.debugOptionsPreferences.setVisible(!target.debugOptionsPreferences.isVisible())
            }
        }
    }
}
