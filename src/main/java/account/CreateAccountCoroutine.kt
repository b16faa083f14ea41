/*
 * Sends one account-creation request through the view model's user authentication service and
 * turns the result into an account event posted to the view model's account state. Success posts a
 * toggle-request event with true. Failure logs the error and posts an error event that carries the
 * error code, the user message and the entered email and password.
 */
package account

import app.account.AccountEvent
import app.result.Result2
import error.app.AccountError
import fr.torralio.user.authentication.models.EmailOptInUserInfo
import logging.Logger

/**
 * Creates the account with the given credentials and opt-ins, then posts the outcome
 * to the account state of [CreateAccountViewModel].
 */
internal class CreateAccountCoroutine(
    private val email: String,
    private val password: String,
    private val newsletterOptIn: Boolean,
    private val partnerOptIn: Boolean,
    private val mViewModel: CreateAccountViewModel
) {

    suspend fun createAccount() {
        val userInfos = EmailOptInUserInfo(
            email, password,
            newsletterOptIn, partnerOptIn
        )

        when (val response = mViewModel.userAuthService.createAccount(userInfos)) {
            is Result2.Success -> {
                mViewModel._accountState.postValue(
                    AccountEvent.ToggleRequestEvent(true)
                )
            }

            is Result2.Failure -> {
                // Assumes every failure carries an AccountError; any other error type throws here,
                // and no event is posted.
                val error = response.error as AccountError
                Logger.error("Failure create account $error ${error.getFallbackMessage()} ${error.code}")
                // The numeric code is sent as a string.
                mViewModel._accountState.postValue(
                    AccountEvent.ErrorEvent(
                        AccountEvent.ErrorType.RESPONSE_ERROR,
                        error.code.toString(), error.getUserMessage(),
                        email, password
                    )
                )
            }
        }
    }

}
