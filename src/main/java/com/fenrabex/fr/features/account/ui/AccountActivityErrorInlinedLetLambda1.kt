/*
 * Click listener that looks up the sign-in views on the given AccountActivity each time it fires
 * and restores them. Any lookup that returns null is skipped, so it also works on layouts that
 * lack some of these views.
 */
package com.fenrabex.fr.features.account.ui

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.fenrabex.fr.R
import com.fenrabex.fr.widget.TextInputLayoutDrawableError
import shared.utils.view.ext.AppUtils
import shared.app.common.features.account.presentation.signup.CreateAccountEvent

/**
 * Re-enables the form inputs, hides the progress bar and shows the connect button
 * when the user is not logged in.
 */
class AccountActivityErrorInlinedLetLambda1(
    val activity: AccountActivity,
    createAccountEvent: CreateAccountEvent
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val emailLayout = this.activity.findViewById<TextInputLayoutDrawableError>(R.id.edit_email_layout)
        emailLayout?.isEnabled = true

        val mdpLayout = this.activity.findViewById<TextInputLayoutDrawableError>(R.id.edit_mdp_layout)
        mdpLayout?.isEnabled = true

        if (this.activity.findViewById<ProgressBar>(R.id.progress_signin) != null) {
            AppUtils.hide(this.activity.findViewById(R.id.progress_signin))
        }

        // The login check comes first, so for a logged-in user the connect button is neither
        // looked up nor changed.
        if (!this.activity.userManager.isLoggedIn() && this.activity.findViewById<Button>(R.id.button_connect) != null) {
            AppUtils.show(this.activity.findViewById(R.id.button_connect))
        }
    }
}
