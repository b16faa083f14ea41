/*
 * Holds the profile screen's sign-out state as LiveData and builds the view model through an
 * injected factory. Only refresh sets that state, choosing visible when the current user has an id
 * and hidden otherwise; logout signs out through the same service and then refreshes.
 */
package app.mobile.client.features.account.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.InternalUserInfoService
import app.mobile.client.core.state.LogoutHiddenState
import app.mobile.client.core.state.LogoutState
import app.mobile.client.core.state.LogoutVisibleState
import app.mobile.client.core.state.RestoreState
import javax.inject.Inject
import listeners.CloseListener

// Written from its caller (the old ProfileFragment): the profile's sign-out and restore states, with the tree's user.
class ProfileViewModel(private val userInfoService: InternalUserInfoService) : ViewModel() {
    val logoutState = MutableLiveData<LogoutState>()
    val restoreState = MutableLiveData<RestoreState>()
    var closeListener: CloseListener? = null

    fun refresh() {
        logoutState.value = if (userInfoService.currentUser().hasUserId()) LogoutVisibleState else LogoutHiddenState
    }

    fun logout() {
        userInfoService.logout()
        // Re-reads the user after the sign-out, so observers get the hidden state once the user no
        // longer has an id.
        refresh()
    }
}

class ProfileViewModelFactory @Inject constructor(private val userInfoService: InternalUserInfoService) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileViewModel(userInfoService) as T
}
