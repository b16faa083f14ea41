/*
 * Forwards a click to the fragment's navigator as a create-account request, and does nothing when
 * no navigator is set.
 */
package com.fenrabex.fr.features.account.ui.account

import android.view.View

class LoginFragmentInitUiClosure5(val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.navigator?.onClickCreateAccount()
    }
}
