package app.auth2

import app.advertising.error.LmdError
import app.result.Result2
import error.app.AccountError
import fr.torralio.user.authentication.models.CanalAPICredentials

/**
 * The third-party sign-in API: CANAL SSO credentials and the Google token exchange.
 */
interface SocialApiService {

    /** Gives the credentials of the CANAL account that the SSO [params] identify. */
    suspend fun authenticate(params: Map<String, String>): Result2<LmdError, CanalAPICredentials>

    /** Exchanges a Google [idToken] for the refresh token the login uses. */
    suspend fun exchangeIdToken(idToken: String): Result2<AccountError, String>
}
