/*
 * Click listener whose [a] picks the work on [b]: 1 sends the Google sign-in opt-in form through
 * the fragment's view model, and 3 tells analytics that the search tab opened the account.
 */
package com.pspdfkit.internal

import android.view.View
import app.search.ui.SearchFragment
import androidx.lifecycle.viewModelScope
import fr.torralio.user.authentication.models.SocialOptInUserInfo
import kotlinx.coroutines.launch
import login.GoogleSignInFragment
import login.SocialSignInState
import login.socialSignIn

// Click listener; [a] selects the action run on [b] (1: the Google sign-in opt-in form is sent; 3: the search tab's account button opens the account).
class lr(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (a) {
            1 -> {
                val fragment = b as GoogleSignInFragment
                // Without stored social user info there is nothing to send, so the click is
                // ignored.
                val info = fragment.socialUserInfo ?: return
                // Typed names replace the provider's ones; each opt-in is true only when its box
                // exists and is checked.
                val userInfo = SocialOptInUserInfo(
                    info.provider, info.email,
                    fragment.firstNameField?.text?.toString() ?: info.firstname,
                    fragment.lastNameField?.text?.toString() ?: info.lastname,
                    info.rgdp, info.knownUser, info.idToken, info.refreshToken,
                    partnersOptIn = fragment.partnersCheckBox?.isChecked == true,
                    newsOptIn = fragment.newsCheckBox?.isChecked == true
                )
                // Loading is posted before the launch so the screen shows it while the sign-in
                // runs; with no view model nothing happens.
                fragment.viewModel?.let { viewModel ->
                    viewModel.state.postValue(SocialSignInState.Loading)
                    viewModel.viewModelScope.launch(viewModel.coroutineContext) { viewModel.socialSignIn(userInfo) }
                }
            }
            3 -> {
                val fragment = b as SearchFragment
                fragment.analyticsTracker.openAccount(fragment.defaultNavigationInfo)
            }
        }
    }
}
