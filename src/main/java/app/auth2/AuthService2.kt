package app.auth2

import app.result.Result2
import app.user2.AuthCredential
import error.app.AccountError

/**
 * Logs the user in and out, and logs in again silently with the stored credentials.
 */
interface AuthService2 {

    suspend fun attemptSilentLogin(fromBackgroundRefresh: Boolean, loginRequest: LoginRequest): Result2<AccountError, Unit>

    suspend fun logout(loginMode: LoginMode): Result2<AccountError, Unit>

    suspend fun login(credential: AuthCredential, loginRequest: LoginRequest): Result2<AccountError, Unit>
}
