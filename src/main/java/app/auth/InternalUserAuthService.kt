package app.auth

import app.result.Result2
import app.user2.AuthCredential
import app.user2.OptInRequest
import error.app.AccountError

/**
 * Signs the user in with a credential of any kind, and creates the account of an opt-in request.
 */
interface InternalUserAuthService {

    suspend fun authenticate(credential: AuthCredential): Result2<AccountError, Unit>

    suspend fun optIn(body: OptInRequest): Result2<AccountError, Unit>
}
