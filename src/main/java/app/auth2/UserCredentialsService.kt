package app.auth2

import app.advertising.error.LmdError
import app.result.Result2
import app.user2.AuthCredential
import error.app.CredentialsError

/**
 * Stores the user's credentials (in the Android account) for the silent logins.
 */
interface UserCredentialsService {

    suspend fun getCredentials(): Result2<CredentialsError, AuthCredential>

    suspend fun uploadUserInfo(credential: AuthCredential): Result2<CredentialsError, Unit>

    suspend fun refreshAccountType(): Result2<CredentialsError, Unit>

    suspend fun clearCredentials(): Result2<LmdError, Unit>
}
