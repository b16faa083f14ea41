/*
 * Receives a login request's result and writes it into the login view model. The submitting flag
 * is cleared for either outcome, and the state becomes SubscriberState on success, or on failure a
 * server-error CreateAccountEvent carrying the error's user message and code.
 */
package unnamed

import app.advertising.error.LmdError
import app.result.Result2
import com.fenrabex.fr.features.account.presentation.account.CreateAccountErrorType
import com.fenrabex.fr.features.account.presentation.account.CreateAccountEvent
import com.fenrabex.fr.features.account.presentation.account.SubscriberState
import com.fenrabex.fr.features.account.presentation.account.login.LoginViewModel

// Written from its caller (the old LoginFragment): a login result shown in the form's state.
class ViewModelCallback(private val id: Int, private val viewModel: LoginViewModel) : (Result2<LmdError, Unit>) -> Unit {
    override fun invoke(result: Result2<LmdError, Unit>) {
        viewModel.isSubmitting = false
        viewModel.state.value = when (result) {
            is Result2.Success -> SubscriberState
            is Result2.Failure -> CreateAccountEvent(CreateAccountErrorType.SERVER_ERROR, result.error.getUserMessage(), result.error.getCode())
        }
    }
}
