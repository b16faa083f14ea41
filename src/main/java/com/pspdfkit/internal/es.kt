/*
 * Click listener whose [action] picks the work on [target]: 1 has the sign-in fragment's host
 * activity start its SSO login, and 2 hands the update activity to its own callback to open the
 * home screen.
 */
package com.pspdfkit.internal

import android.view.View
import fr.torralio.versionchecker.view.AppUpdaterActivity

class es(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // 1: the sign-in screen's canal button (account.signin.SignInFragment), joins with that file
            1 -> ((target as account.signin.SignInFragment).requireActivity() as handlers.SsoActions).openCanalSsoLogin()
            2 -> {
                target as AppUpdaterActivity
                target.appUpdaterActivityCallback.openHomeAfterUpdate(target)
            }
        }
    }
}
