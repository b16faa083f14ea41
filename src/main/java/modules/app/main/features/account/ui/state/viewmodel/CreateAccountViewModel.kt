/*
 * Holds the sign-up form's fields and publishes each FormState through stateLiveData. The factory
 * builds the view model with a Session over the user info service and a CommandBus over the auth
 * service. CommandBus.execute creates the account and hands the Result2 to a callback such as
 * onConnectionNextStep. That callback maps success to SubscriberState, and failure to an
 * OTHER_ERROR event carrying the error's message and code. StateMediator resets every registered
 * LiveData to an empty FillFormState.
 */
package modules.app.main.features.account.ui.state.viewmodel

import analytics2.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.advertising.error.LmdError
import app.auth.InternalUserInfoService
import app.auth.UserAuthService
import app.result.Result2
import fr.torralio.user.authentication.models.EmailOptInUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import modules.app.main.features.account.ui.state.CreateAccountErrorType
import modules.app.main.features.account.ui.state.CreateAccountEvent
import modules.app.main.features.account.ui.state.FillFormState
import modules.app.main.features.account.ui.state.FormState
import modules.app.main.features.account.ui.state.SubscriberState
import javax.inject.Inject

// Written from its caller (the old CreateAccountFragment): the sign-up form's view model, with the members the form
// reads and sets; the account is created with the tree's UserAuthService.
class CreateAccountViewModel(
    val analytics: Analytics,
    val session: Session,
    val commandBus: CommandBus
) : ViewModel() {
    var shouldFillForm = true
    var isFormValid = false
    var email = ""
    var password = ""
    var optinNews = false
    var optinPartners = false
    val stateLiveData = MutableLiveData<FormState>()
    val mediator = StateMediator()
    val connectionState = ConnectionState()

    fun onConnectionNextStep(result: Result2<LmdError, Unit>) {
        stateLiveData.value = when (result) {
            is Result2.Success -> SubscriberState
            is Result2.Failure -> CreateAccountEvent(CreateAccountErrorType.OTHER_ERROR, result.error.getUserMessage(), result.error.getCode())
        }
    }

    fun onConnectionError() {
        // Carries no message or code, unlike a Failure in onConnectionNextStep.
        stateLiveData.value = CreateAccountEvent(CreateAccountErrorType.OTHER_ERROR)
    }
}

class ViewModelFactory @Inject constructor(
    private val analytics: Analytics,
    private val userInfoService: InternalUserInfoService,
    private val userAuthService: UserAuthService
) : ViewModelProvider.Factory {
    /**
     * Every requested class gets a CreateAccountViewModel. Because the cast is unchecked, a
     * request for another ViewModel type fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CreateAccountViewModel(analytics, Session(userInfoService), CommandBus(userAuthService)) as T
}

/** The signed-in user's session. */
class Session(private val userInfoService: InternalUserInfoService) {
    val isConnected: Boolean get() = userInfoService.currentUser().hasUserId()
    /**
     * Refers back to the session itself, so session.manager.logout is the same call as
     * session.logout.
     */
    val manager = this

    /**
     * The listener is ignored; logout goes straight to the user info service.
     */
    @Suppress("UNUSED_PARAMETER")
    fun logout(listener: Any?) = userInfoService.logout()
}

/** Runs the form's commands, the result on the main thread. */
class CommandBus(private val userAuthService: UserAuthService) {
    fun execute(command: EmailOptInUserInfo, callback: (Result2<LmdError, Unit>) -> Unit) {
        // createAccount runs inside a coroutine on the main dispatcher, so the callback can set
        // LiveData values directly.
        GlobalScope.launch(Dispatchers.Main) {
            callback(userAuthService.createAccount(command))
        }
    }
}

/** The form's states, cleared together. */
class StateMediator {
    var owner: CreateAccountViewModel? = null
    private val sources = mutableListOf<MutableLiveData<FormState>>()

    fun addSource(source: MutableLiveData<FormState>) {
        sources += source
    }

    fun onClearFields() {
        // Each source gets FillFormState with its defaults: an empty email and password, and both
        // opt-ins off.
        sources.forEach { it.value = FillFormState() }
    }
}

/** The state the account screen was opened with. */
class ConnectionState {
    var current: FormState? = null
}
