/*
 * Creates an account and reports the outcome. createAccount runs the service call in
 * viewModelScope and turns success into SubscriberState and failure into a CreateAccountEvent with
 * the error's user message and code. The outcome reaches state only through stateHandler, which
 * stays null until initStateHandler is called, so a result that arrives before that is dropped.
 * The factory builds the view model with the injected service and analytics.
 */
package shared.app.common.features.account.presentation.signup.viewmodel

import analytics2.ActionEvent
import analytics2.Analytics
import analytics2.AnalyticsParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.auth.UserAuthService
import app.result.Result2
import fr.torralio.user.authentication.models.EmailOptInUserInfo
import kotlinx.coroutines.launch
import shared.app.common.features.account.presentation.signup.CreateAccountEvent
import shared.app.common.features.account.presentation.signup.CreateAccountState
import shared.app.common.features.account.presentation.signup.SubscriberState
import javax.inject.Inject

// Written from its caller (the old CreateAccountNextStepFragment): creates the account with the tree's UserAuthService.
class CreateAccountViewModel(
    private val userAuthService: UserAuthService,
    private val analytics: Analytics
) : ViewModel() {

    val state = MutableLiveData<CreateAccountState>()
    private var stateHandler: ((CreateAccountState) -> Unit)? = null

    fun initStateHandler() {
        // setValue is allowed here because viewModelScope resumes on the main thread.
        stateHandler = state::setValue
    }

    fun createAccount(email: String, password: String, withNews: Boolean, withPartners: Boolean) {
        viewModelScope.launch {
            val result = userAuthService.createAccount(EmailOptInUserInfo(email, password, withNews, withPartners))
            stateHandler?.invoke(
                when (result) {
                    is Result2.Success -> SubscriberState
                    is Result2.Failure -> CreateAccountEvent(result.error.getUserMessage(), result.error.getCode())
                }
            )
        }
    }

    fun trackCreateAccount() {
        analytics.trackEvent(ActionEvent("account_create_account", AnalyticsParams()), null)
    }
}

class CreateAccountViewModelFactory @Inject constructor(
    private val userAuthService: UserAuthService,
    private val analytics: Analytics
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored: every request gets a CreateAccountViewModel, and the unchecked cast
     * only fails where the caller uses it as a different type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CreateAccountViewModel(userAuthService, analytics) as T
}
