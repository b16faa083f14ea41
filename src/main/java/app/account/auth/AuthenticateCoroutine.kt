/*
 * Signs a user in with email and password and reports the outcome through
 * authViewModel.loginResult. On success it reads the user profile, and if the profile is not
 * Google Play only, it posts Refresh when the coordinator's pending action is one of four kinds.
 * On failure it logs the account error and posts an ErrorEvent. Being a suspend function, it must
 * run inside a coroutine.
 */
package app.account.auth

import app.account.AccountAction
import app.account.AccountEvent
import app.result.Result2 as Result
import error.app.AccountError
import logging.Logger

internal suspend fun authenticateCoroutine(
    authViewModel: AuthViewModel,
    email: String,
    password: String
) {
    // Result2 has two branches: Success continues to the profile check, and Failure becomes an
    // error event.
    when (val authenticationResponse = authViewModel.userAuthService.authenticate(email, password)) {
        is Result.Success -> {
            // The profile is read only after authenticate succeeded.
            when (authViewModel.userInfoService.getUserProfile().isGooglePlayOnly()) {
                false -> {
                    // All four listed action kinds post the same Refresh; any other action posts
                    // nothing, so observers get no event.
                    when (authViewModel.accountCoordinator.action) {
                        is AccountAction.SsoNavigation -> authViewModel.loginResult.postValue(
                            AccountEvent.Refresh
                        )
                        is AccountAction.NavigationAction -> authViewModel.loginResult.postValue(
                            AccountEvent.Refresh
                        )
                        is AccountAction.NavigateBackAction -> authViewModel.loginResult.postValue(
                            AccountEvent.Refresh
                        )
                        is AccountAction.ToastAction -> authViewModel.loginResult.postValue(
                            AccountEvent.Refresh
                        )
                        else -> Unit
                    }
                }
                // For a Google Play only profile, no event is posted.
                true -> Unit
            }
        }
        is Result.Failure -> {
            // Precondition: the failure's error must be an AccountError, otherwise this cast
            // throws ClassCastException.
            val error = authenticationResponse.error as AccountError
            Logger.error("Authentification failure $error ${error.getFallbackMessage()} ${error.code}")
            // The numeric code is sent as a string, together with the user message for display.
            authViewModel.loginResult.postValue(
                AccountEvent.ErrorEvent(
                    AccountEvent.ErrorType.RESPONSE_ERROR,
                    error.code.toString(),
                    error.getUserMessage()
                )
            )
        }
    }
}
