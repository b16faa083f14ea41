package com.fenrabex.fr.features.account.ui

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.fenrabex.fr.R
import shared.utils.view.ext.AppUtils

/**
 * Hides the progress bar and shows the connect button when the user is not logged in.
 */
class AccountActivityErrorSubscriptionInlinedLetLambda1(
    val activity: AccountActivity,
    subscriptionService: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (this.activity.findViewById<ProgressBar>(R.id.progress_signin) != null) {
            AppUtils.hide(this.activity.findViewById(R.id.progress_signin))
        }

        if (!this.activity.userManager.isLoggedIn() && this.activity.findViewById<Button>(R.id.button_connect) != null) {
            AppUtils.show(this.activity.findViewById(R.id.button_connect))
        }
    }
}
