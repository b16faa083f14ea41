package app.auth

import app.advertising.error.LmdError
import app.auth2.AuthService2
import app.auth2.LoginMode
import app.auth2.LoginRequest
import app.auth2.UserAuthApiService
import app.auth2.UserCredentialsService
import app.result.Result2
import app.subscription.SubscriptionService
import app.user2.AuthCredential
import app.user2.OptInRequest
import error.app.AccountError
import fr.torralio.user.authentication.models.EmailOptInUserInfo

/**
 * Signs the user in and creates accounts: the login goes through [userLoginService], the sign-up
 * through [userAuthAPIService]; [initialize] is the profile's sign-out (com.batch.android.k.g_2 runs it through AuthInitLambda).
 */
class UserLoginHandler(
    private val userInfoService: UserInfoService,
    private val userLoginService: AuthService2,
    internal val userCredentialsService: UserCredentialsService,
    private val userAuthAPIService: UserAuthApiService,
    private val receiptSyncService: SubscriptionService
) : UserAuthService, InternalUserAuthService {

    override suspend fun initialize() {
        userLoginService.logout(LoginMode.PUBLIC_API)
    }

    override suspend fun authenticate(email: String, password: String): Result2<LmdError, Unit> =
        authenticate(AuthCredential.EmailCredential(email, password))

    override suspend fun createAccount(userInfo: EmailOptInUserInfo): Result2<LmdError, Unit> =
        optIn(OptInRequest.EmailOptIn(userInfo))

    override suspend fun authenticate(credential: AuthCredential): Result2<AccountError, Unit> =
        userLoginService.login(credential, LoginRequest.EmailRequest).also {
            // the account store keeps the credentials the silent login signs in with again
            if (it is Result2.Success) userCredentialsService.uploadUserInfo(credential)
        }

    /** Creates the account of [body], then signs its user in. */
    override suspend fun optIn(body: OptInRequest): Result2<AccountError, Unit> {
        val signUpResult = userAuthAPIService.signUp(body)
        if (signUpResult is Result2.Failure) return signUpResult
        val credential = when (body) {
            is OptInRequest.EmailOptIn -> AuthCredential.EmailCredential(body.optInUserInfo.email, body.optInUserInfo.password)
            is OptInRequest.SocialOptIn -> AuthCredential.GoogleCredential(body.optInUserInfo.refreshToken)
        }
        return authenticate(credential)
    }
}
