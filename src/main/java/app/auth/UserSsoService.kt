/*
 * Third-party sign-in: each suspend call returns a Result2 that holds an AccountError on failure;
 * signInFromIntent yields an SsoResponse, and the others yield Unit.
 */
package app.auth

import android.content.Intent
import app.result.Result2
import error.app.AccountError
import fr.torralio.user.authentication.models.SocialOptInUserInfo

/**
 * Signs the user in through a third party (CANAL, Google).
 */
interface UserSsoService {

    suspend fun authenticateWithCredentials(params: Map<String, String>): Result2<AccountError, Unit>

    suspend fun signInFromIntent(intent: Intent, email: String?): Result2<AccountError, SsoResponse>

    suspend fun optInSocialUser(data: SocialOptInUserInfo): Result2<AccountError, Unit>
}
