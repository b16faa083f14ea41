/*
 * Runs one of six click actions chosen by the code passed at construction, casting the stored
 * target to each branch's type. The sign-up branch reads the navigation back stack to choose
 * between going back and opening sign-on sign-in. The profile branch records a support-contact
 * display event and then opens email support. The developer branch fetches the Firebase messaging
 * token asynchronously, hands it to a copy action, and reports failure through a listener bound to
 * the activity. Codes above 4 end lightbox reading.
 */
package com.batch.android.k

import android.view.View
import androidx.fragment.app.Fragment
import app.account.ui.ProfileFragment
import app.deeplink.AppNavigator
import app.deeplink.NavigationMode
import app.lightbox.ArticleLightBoxFragment
import app.source.PtvItems
import app.source.TrackingEvent
import account.signin.SignInFragment
import account.signin.SignUpFragment
import analytics4.ClientSupportContactDisplayEvent
import com.batch.android.i0_2
import com.google.firebase.messaging.FirebaseMessaging
import com.fenrabex.fr.features.settingsdev.ui.CopyTokenAction
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity
import fragment.visibility.TagAnalyticsEvent

// Click listener shared by several screens; [a] selects the action run on [b].
class l_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            0 -> d_2.g(b as d_2, view)
            1 -> com.pspdfkit.internal.ui.dialog.signatures.b_2.b(
                b as com.pspdfkit.internal.ui.dialog.signatures.b_2,
                view
            )
            2 -> {
                val fragment = b as SignUpFragment
                fragment.snackbar?.dismiss()
                // Go back when the sign-in screen sits just below this one; otherwise open it.
                if (fragment.navigationHelper.backStackSize >= 2) {
                    // Index backStackSize - 2 is the entry just below the top, so a size of 3
                    // reads index 1. The >= 2 check above keeps that index from going negative.
                    val previous: Fragment? = fragment.navigationHelper.backStack
                        ?.get(fragment.navigationHelper.backStackSize - 2) as Fragment?
                    if (previous is SignInFragment) {
                        fragment.appNavigator.navigateBack()
                        // Returns early so that a second sign-in screen is not opened on top of
                        // the one being returned to.
                        return
                    }
                }
                // Reached when the stack holds fewer than two entries or the entry below is not
                // sign-in, with SIGN_UP passed as the origin.
                fragment.appNavigator.openSsoSignIn(NavigationMode.STANDALONE, PtvItems.SIGN_UP, null, false)
            }
            3 -> {
                val fragment = b as ProfileFragment
                // Tracking is skipped when viewModel is null, but the support email opens either
                // way.
                fragment.viewModel?.trackTagEvent(
                    TagAnalyticsEvent(ClientSupportContactDisplayEvent(), TrackingEvent.DISPLAY)
                )
                fragment.appNavigator.sendSupportEmail()
            }
            4 -> {
                val activity = b as DevSettingsActivity
                // The token arrives as a Task that completes later, so the listeners below run
                // after this click handler has returned.
                val task = FirebaseMessaging.getInstance().token
                val copyTokenAction = CopyTokenAction(activity)
                // The failure listener is registered with the activity, so Play services removes
                // it when the activity stops. The success listener is not scoped that way.
                task.addOnSuccessListener(androidx.core.view.inputmethod.a_2(copyTokenAction, 8))
                    .addOnFailureListener(activity, i0_2(activity))
            }
            else -> (b as ArticleLightBoxFragment).finishReading()
        }
    }
}
