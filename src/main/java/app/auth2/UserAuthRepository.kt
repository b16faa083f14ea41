/*
 * Creates user accounts and starts login and logout for the user auth API. signUp runs on the
 * default dispatcher and branches on the request kind, email or Google social. Each branch checks
 * its configured endpoint, then the input fields in a fixed order. It then builds a JSON parameter
 * map, calls prepareRequest on the configuration and posts the map through the network service,
 * turning failed responses and thrown exceptions into Result2 failures. logIn and refreshUserInfo
 * only build action objects that hold this repository as their environment; getUserInfo and logout
 * build those actions and invoke them in the caller's coroutine scope.
 */
package app.auth2

import app.advertising.error.ErrorBuilder
import app.advertising.error.AdvertisingError.ErrorFactory
import app.advertising.error.fromHttpResult
import app.user2.APIUserInfo
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import app.result.Result2
import app.user2.AuthCredential
import app.user2.OptInRequest
import error.app.AccountError
import error.app.AccountError.AccountErrorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.melbetec.CookieManager2
import configuration.ModuleConfiguration
import kotlinx.coroutines.coroutineScope
import java.util.regex.Pattern

/**
 * Holds its collaborators as public properties. The error builder is handed to every AccountError
 * and underlying error this class creates, and the instance itself is passed to the login and
 * logout actions as their environment.
 */
class UserAuthRepository constructor(
    val moduleConfiguration: ModuleConfiguration,
    val userAPINetworkService: AuthService,
    val cookieManager: CookieManager2,
    val errorBuilder: ErrorBuilder,
) : UserAuthApiService {

    /**
     * Every return inside the when uses return@withContext, so each early failure only leaves the
     * withContext block and becomes the value of signUp. Validation problems are returned as
     * failures rather than thrown.
     */
    override suspend fun signUp(request: OptInRequest): Result2<AccountError, Unit> {
        return withContext(Dispatchers.Default) {
            when (request) {
                is OptInRequest.EmailOptIn -> {
                    // The endpoint is checked before any field, so with no configured URI the
                    // caller gets a creation error wrapping an IllegalStateException even if the
                    // email and password are also empty.
                    val uri = moduleConfiguration.getSignup()

                    if (uri == null) {
                        return@withContext Result2.Failure(
                            AccountErrorFactory.accountCreationError(
                                errorBuilder = errorBuilder,
                                underlyingError = ErrorFactory.createFromIllegalState(
                                    errorBuilder = errorBuilder,
                                    exception = IllegalStateException("signup service missing")
                                )
                            )
                        )
                    }

                    val emailUserInfo = request.optInUserInfo
                    val mail = emailUserInfo.email
                    val password = emailUserInfo.password

                    // Blank checks come before the format check, so a mail of only spaces, such as
                    // three spaces, fails here with code 11 rather than with the invalid-mail code
                    // 12 below. The extra boolean flag in the user info map is passed to the error
                    // unchanged.
                    if (mail.isBlank()) {
                        return@withContext Result2.Failure(
                            AccountError(
                                errorBuilder = errorBuilder,
                                code = ERROR_CODE_INVALID_USERNAME,
                                userInfo = hashMapOf(
                                    TITLE_KEY to "Impossible de créer le compte",
                                    MESSAGE_KEY to "Vous devez saisir une adresse email.",
                                    "lmd_error_message_ommits_readable_identifier" to true
                                )
                            )
                        )
                    }

                    // Reached only with a non-blank mail, and a blank password gives code 14.
                    // Beyond blankness, the password's length and content are not checked.
                    if (password.isBlank()) {
                        return@withContext Result2.Failure(
                            AccountError(
                                errorBuilder = errorBuilder,
                                code = ERROR_CODE_INVALID_PASSWORD,
                                userInfo = hashMapOf(
                                    TITLE_KEY to "Impossible de créer le compte",
                                    MESSAGE_KEY to "Vous devez saisir un mot de passe.",
                                    "lmd_error_message_ommits_readable_identifier" to true
                                )
                            )
                        )
                    }

                    // This is only a loose check: the mail must contain an '@' and have no
                    // whitespace anywhere. For example "a@b" passes, "ab.com" fails for lacking
                    // '@', and "a @b" fails because the \s+ pattern finds the space.
                    val mailOK = mail.contains("@") && !Pattern.compile(
                        "\\s+"
                    ).matcher(mail).find()

                    if (!mailOK) {
                        return@withContext Result2.Failure(
                            AccountError(
                                errorBuilder = errorBuilder,
                                code = ERROR_CODE_INVALID_MAIL,
                                userInfo = hashMapOf(
                                    TITLE_KEY to "Impossible de créer le compte",
                                    MESSAGE_KEY to "L’adresse email que vous avez saisie n’est pas une adresse email valide. " +
                                            "Une adresse email ne doit pas comporter d’espaces et " +
                                            "doit contenir le caractère '@'.",
                                    "lmd_error_message_ommits_readable_identifier" to true
                                )
                            )
                        )
                    }

                    // Two keys carry the same optIn value, the first opt-in key and
                    // KEY_OPT_IN_PUBLISHER, while the partner key carries marketingOptIn. The
                    // authentication type is fixed to "email" for this branch.
                    val jsonMap: MutableMap<String, Any> = mutableMapOf(
                        KEY_MAIL to mail,
                        KEY_PASSWORD to password,
                        KEY_AUTHENTICATION_TYPE to "email",
                        "optin_lemonde" to emailUserInfo.optIn,
                        KEY_OPT_IN_PUBLISHER to emailUserInfo.optIn,
                        KEY_OPT_IN_PARTNER to emailUserInfo.marketingOptIn
                    )

                    // Called only after all validation has passed and right before the post, so
                    // rejected input never reaches the configuration's request preparation.
                    moduleConfiguration.prepareRequest()

                    // The try covers the network call and the mapping of its result. A
                    // non-successful response becomes an HTTP-based underlying error, and any
                    // thrown Exception becomes a throwable-based one. Both are wrapped as an
                    // account creation error.
                    return@withContext try {
                        val httpResultWrapper = userAPINetworkService.postJsonRaw(
                            url = uri.toString(),
                            parameters = jsonMap
                        )

                        if (httpResultWrapper.isSuccessful) {
                            Result2.Success(Unit)
                        } else {
                            Result2.Failure(
                                AccountErrorFactory.accountCreationError(
                                    errorBuilder = errorBuilder,
                                    underlyingError = httpResultWrapper.fromHttpResult(
                                        errorBuilder = errorBuilder
                                    )
                                )
                            )
                        }
                    } catch (e: Exception) {
                        Result2.Failure(

                            AccountErrorFactory.accountCreationError(
                                errorBuilder = errorBuilder,
                                underlyingError = ThrowableErrorFactory.from(
                                    errorBuilder = errorBuilder,
                                    e = e
                                )
                            )
                        )
                    }
                }

                is OptInRequest.SocialOptIn -> {
                    // The Google branch reads its own endpoint property. A missing one yields a
                    // Google account error instead of the creation error used by the email branch.
                    val uri = moduleConfiguration.googleSignup
                    if (uri == null) {
                        return@withContext Result2.Failure(
                            AccountErrorFactory.googleAccountError(
                                errorBuilder = errorBuilder,
                                underlyingError = ErrorFactory.createFromIllegalState(
                                    errorBuilder = errorBuilder,
                                    exception = IllegalStateException("google-signup service missing")
                                )
                            )
                        )
                    }

                    // Unlike the email branch, this branch checks neither the email's blankness
                    // nor its format; only the two tokens are required. The identity token is
                    // checked first, so when both tokens are blank the result carries code 161,
                    // not 162.
                    val socialUserInfo = request.optInUserInfo

                    // 161 Error
                    if (socialUserInfo.idToken.isBlank()) {
                        return@withContext Result2.Failure(
                            AccountError(
                                errorBuilder = errorBuilder,
                                code = ERROR_CODE_GOOGLE_IDENTITY_TOKEN,
                                userInfo = hashMapOf(
                                    TITLE_KEY to "Impossible de créer le compte"
                                )
                            )
                        )
                    }

                    // 162 Error
                    if (socialUserInfo.refreshToken.isBlank()) {
                        return@withContext Result2.Failure(
                            AccountError(
                                errorBuilder = errorBuilder,
                                code = ERROR_CODE_GOOGLE_TOKEN,
                                userInfo = hashMapOf(
                                    TITLE_KEY to "Impossible de créer le compte"
                                )
                            )
                        )
                    }

                    // The refresh token is sent under the google_token key and the id token under
                    // the identity token key. The first opt-in key and the publisher key both take
                    // the rgdp value, and the partner key takes partnersOptIn.
                    val jsonMap: MutableMap<String, Any> = mutableMapOf(
                        KEY_MAIL to socialUserInfo.email,
                        KEY_USER_NAME to socialUserInfo.lastname,
                        KEY_USER_FIRST_NAME to socialUserInfo.firstname,
                        KEY_GOOGLE_TOKEN to socialUserInfo.refreshToken,
                        "optin_lemonde" to socialUserInfo.rgdp,
                        KEY_OPT_IN_PUBLISHER to socialUserInfo.rgdp,
                        KEY_OPT_IN_PARTNER to socialUserInfo.partnersOptIn,
                        KEY_AUTHENTICATION_TYPE to "google",
                        KEY_IDENTITY_TOKEN to socialUserInfo.idToken
                    )

                    // As in the email branch, request preparation runs only after both token
                    // checks pass.
                    moduleConfiguration.prepareRequest()

                    return@withContext try {
                        // This branch posts through postJsonForBody rather than postJsonRaw, but
                        // only isSuccessful is read from the result, so any response body is
                        // ignored here.
                        val httpResultWrapper = userAPINetworkService.postJsonForBody(
                            url = uri.toString(),
                            parameters = jsonMap
                        )

                        if (httpResultWrapper.isSuccessful) {
                            Result2.Success(Unit)
                        } else {
                            Result2.Failure(
                                AccountErrorFactory.googleAccountError(
                                    errorBuilder = errorBuilder,
                                    underlyingError = httpResultWrapper.fromHttpResult(
                                        errorBuilder = errorBuilder
                                    )
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Thrown exceptions and failed responses both become Google account
                        // errors, which keeps the error kind the same as in the missing-endpoint
                        // case above.
                        Result2.Failure(
                            AccountErrorFactory.googleAccountError(
                                errorBuilder = errorBuilder,
                                underlyingError = ThrowableErrorFactory.from(
                                    errorBuilder = errorBuilder,
                                    e = e
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Switches to the default dispatcher only to construct the action, and no request is made
     * here. forceLegacyLogin becomes the action's silent flag and this repository its environment;
     * the action does its work when invoked, as getUserInfo does.
     */
    override suspend fun logIn(authCredential: AuthCredential, forceLegacyLogin: Boolean): LoginAction {
        return withContext(Dispatchers.Default) {
            LoginAction(
                request = authCredential,
                silent = forceLegacyLogin,
                environment = this@UserAuthRepository
            )
        }
    }

    /**
     * Like logIn, this only builds the action: ignoreTokenValidity becomes its silent flag, and
     * the work happens when logout invokes it with a scope.
     */
    override suspend fun refreshUserInfo(ignoreTokenValidity: Boolean): LogoutCookiesAction {
        return withContext(Dispatchers.Default) {
            LogoutCookiesAction(
                environment = this@UserAuthRepository,
                silent = ignoreTokenValidity
            )
        }
    }

    /** Signs in with [credential] and gives the user's information ([useCache]: the silent login). */
    override suspend fun getUserInfo(credential: AuthCredential, useCache: Boolean): Result2<AccountError, APIUserInfo> =
        coroutineScope { logIn(credential, useCache).invoke(this) }

    /** Replaces the user's cookies with the logout cookies of the configuration ([confirm]: the silent logout). */
    override suspend fun logout(confirm: Boolean): Result2<AccountError, Unit> =
        coroutineScope { refreshUserInfo(confirm).invoke(this) }

    /**
     * Holds the error codes and map keys used by both sign-up branches. Validation failures put
     * these codes on AccountError directly, while endpoint, response and exception failures go
     * through AccountErrorFactory.
     */
    companion object {
        // Errors keys

        private const val TITLE_KEY = "title_key"

        private const val MESSAGE_KEY = "message_key"

        // Errors: validation

        private const val ERROR_CODE_INVALID_USERNAME = 11

        private const val ERROR_CODE_INVALID_MAIL = 12

        private const val ERROR_CODE_INVALID_PASSWORD = 14

        // Errors: Google

        private const val ERROR_CODE_GOOGLE_TOKEN = 162

        private const val ERROR_CODE_GOOGLE_IDENTITY_TOKEN = 161

        // Parameters

        /**
         * Google token.
         */
        private const val KEY_GOOGLE_TOKEN = "google_token"

        /**
         * The user first name.
         */
        private const val KEY_USER_FIRST_NAME = "firstname"

        /**
         * The user name.
         */
        private const val KEY_USER_NAME = "name"

        /**
         * The user e-mail.
         */
        private const val KEY_MAIL = "mail"

        /**
         * The user password.
         */
        private const val KEY_PASSWORD = "password"

        /**
         * Publisher opt-in.
         */
        private const val KEY_OPT_IN_PUBLISHER = "optin_publisher"

        /**
         * Partner opt-in.
         */
        private const val KEY_OPT_IN_PARTNER = "optin_partner"

        /**
         * Authentication type ("email" or "google" here).
         */
        private const val KEY_AUTHENTICATION_TYPE = "type"

        /**
         * Identity token.
         */
        private const val KEY_IDENTITY_TOKEN = "identity_token"
    }
}
