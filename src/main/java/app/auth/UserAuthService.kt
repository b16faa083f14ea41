package app.auth

import app.advertising.error.LmdError
import app.result.Result2
import fr.torralio.user.authentication.models.EmailOptInUserInfo

/**
 * Signs the user in with e-mail and password, and creates accounts.
 */
interface UserAuthService {

    suspend fun initialize()

    suspend fun authenticate(email: String, password: String): Result2<LmdError, Unit>

    suspend fun createAccount(userInfo: EmailOptInUserInfo): Result2<LmdError, Unit>
}
