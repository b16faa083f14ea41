/*
 * Models the states a login attempt can report: loading, a finished SSO response, user info from
 * an opt-in response, or an error.
 */
package login

import app.auth.SsoResponse
import app.advertising.error.LmdError as AppError
import fr.torralio.user.authentication.models.SocialOptInUserInfo

internal sealed class LoginState {
    class LoginResult<T : SsoResponse>(val data: T) : LoginState()
    class LoginSuccess(val userInfo: SocialOptInUserInfo) : LoginState()
    class LoginError(val error: AppError) : LoginState()
    object LoginLoading : LoginState()
}
