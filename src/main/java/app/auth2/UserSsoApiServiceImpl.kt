/*
 * Sends two single-sign-on requests through AuthService, each on the Default dispatcher: one
 * exchanges a parameter map for API credentials, the other trades an ID token for a refresh token.
 * Both read their address from ModuleConfiguration and fail without any network call when that
 * address is absent. Both call prepareRequest before sending. They turn an HTTP failure, a missing
 * body or a thrown exception into a Result2 failure rather than letting it escape. The token
 * exchange wraps each of its failures in an authentication AccountError.
 */
package app.auth2

import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import app.advertising.error.fromHttpResult
import app.result.Result2
import configuration.ModuleConfiguration
import error.app.AccountError
import error.app.AccountError.AccountErrorFactory
import fr.torralio.user.authentication.models.CanalAPICredentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [SocialApiService] that posts JSON to the user API addresses of the configuration.
 */
class UserSsoApiServiceImpl(
    private val moduleConfiguration: ModuleConfiguration,
    private val userAPINetworkService: AuthService,
    private val errorBuilder: ErrorBuilder,
) : SocialApiService {

    override suspend fun authenticate(
        params: Map<String, String>,
    ): Result2<LmdError, CanalAPICredentials> = withContext(Dispatchers.Default) {
        // A missing address is reported as an illegal-state error before any request is prepared.
        val uri = moduleConfiguration.getCanalSsoCredentials()
            ?: return@withContext Result2.Failure(
                AdvertisingError.ErrorFactory.createFromIllegalState(
                    errorBuilder,
                    IllegalStateException("canal-sso-credentials service missing")
                )
            )

        moduleConfiguration.prepareRequest()

        try {
            val response = userAPINetworkService.fetchCanalCredentials(uri.toString(), params)
            val body = response.body()
            // A successful status with an empty body is still a failure, built from the HTTP
            // response.
            if (response.isSuccessful && body != null) {
                Result2.Success(body.response)
            } else {
                Result2.Failure(response.fromHttpResult(errorBuilder))
            }
        } catch (e: Exception) {
            // Any exception from the network call is caught here, so the caller receives a Failure
            // instead of a thrown exception.
            Result2.Failure(ThrowableErrorFactory.from(errorBuilder, e))
        }
    }

    override suspend fun exchangeIdToken(
        idToken: String,
    ): Result2<AccountError, String> = withContext(Dispatchers.Default) {
        val uri = moduleConfiguration.googleRefreshToken
            ?: return@withContext Result2.Failure(
                AccountErrorFactory.authenticationError(
                    errorBuilder,
                    false,
                    AdvertisingError.ErrorFactory.createFromIllegalState(
                        errorBuilder,
                        IllegalStateException("google-refresh-token service missing")
                    )
                )
            )

        moduleConfiguration.prepareRequest()

        try {
            val response = userAPINetworkService.signInWithToken(
                uri.toString(),
                mapOf(KEY_IDENTITY_TOKEN to idToken)
            )
            // The token is read from the body; a success status with no body or no token takes the
            // failure branch.
            val refreshToken = response.body()?.token
            if (response.isSuccessful && refreshToken != null) {
                Result2.Success(refreshToken)
            } else {
                // Every failure of this method, including the missing address, goes through
                // authenticationError with the same false flag, so callers see one error type.
                Result2.Failure(
                    AccountErrorFactory.authenticationError(errorBuilder, false, response.fromHttpResult(errorBuilder))
                )
            }
        } catch (e: Exception) {
            Result2.Failure(
                AccountErrorFactory.authenticationError(errorBuilder, false, ThrowableErrorFactory.from(errorBuilder, e))
            )
        }
    }

    private companion object {
        /** The Google ID token. */
        const val KEY_IDENTITY_TOKEN = "identity_token"
    }
}
