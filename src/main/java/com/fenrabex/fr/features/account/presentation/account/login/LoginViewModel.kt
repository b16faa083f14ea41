package com.fenrabex.fr.features.account.presentation.account.login

import analytics2.Analytics
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.InternalUserInfoService
import app.auth.UserAuthService
import com.fenrabex.fr.features.account.domain.login.LoginUseCase
import com.fenrabex.fr.features.account.presentation.account.AccountState
import javax.inject.Inject

// Written from its caller (the old LoginFragment): the sign-in form's view model, with the members the form reads and sets.
class LoginViewModel(
    val analytics: Analytics,
    val sessionHolder: SessionHolder,
    val loginUseCase: LoginUseCase
) : ViewModel() {
    var fromPrefill = true
    var isSubmitting = false
    var email = ""
    var password = ""
    val entryPoint = EntryPoint()
    val state = MutableLiveData<AccountState>()
    val finalStepVisible = MutableLiveData<Boolean>()
    val eventDispatcher = EventDispatcher()
    val accountValidator = AccountValidator()
}

class LoginViewModelFactory @Inject constructor(
    private val analytics: Analytics,
    private val userInfoService: InternalUserInfoService,
    private val userAuthService: UserAuthService
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoginViewModel(analytics, SessionHolder(userInfoService), LoginUseCase(userAuthService)) as T
}

/** The signed-in user's session. */
class SessionHolder(private val userInfoService: InternalUserInfoService) {
    fun isConnected() = userInfoService.currentUser().hasUserId()
    fun logout() = userInfoService.logout()
}

/** The state the account screen was opened with. */
class EntryPoint {
    var current: AccountState? = null
}

/** The form's state the login results are posted to. */
class EventDispatcher {
    var state: MutableLiveData<AccountState>? = null
    var listener: LoginViewModel? = null

    fun bind(state: MutableLiveData<AccountState>) {
        this.state = state
    }
}

class AccountValidator {
    fun isEmailValid(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
