/*
 * Performs one login attempt against the user API for a Canal, Google or email credential. Each
 * branch picks the login URL from the module configuration by the silent flag, validates the
 * credential locally, builds a parameter map, calls prepareRequest on the configuration and then
 * posts through userAPINetworkService. When the response succeeds and has a body, its cookies are
 * stored in the cookie manager before the user info is returned. Every other outcome becomes a
 * Result2.Failure carrying an AccountError, whose numeric code differs between silent and
 * interactive attempts.
 */
package app.auth2

import app.advertising.error.AdvertisingError
import app.advertising.error.ThrowableError
import app.advertising.error.fromHttpResult
import app.result.Result2
import app.user2.APIUserInfo
import app.user2.AuthCredential
import error.app.AccountError
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope

/**
 * Each instance holds one credential and one silent setting; the environment supplies the error
 * builder, configuration, network service and cookie manager that all branches use.
 */
class LoginAction(
    private val request: AuthCredential,
    private val silent: Boolean,
    private val environment: UserAuthRepository
) {
    /**
     * Returns at the first failing step, so validation errors never reach the network and at most
     * one postLogin call happens per invocation.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result2<AccountError, APIUserInfo> {
        val errorBuilder = environment.errorBuilder
        // Each credential type has its own branch with its own error factory: loginError for
        // Canal, authenticationError for Google and emailLoginError for email.
        when (val creds = request) {
            is AuthCredential.CanalCredential -> {
                val mail = creds.email
                val password = creds.password
                // The elvis operator binds to the else branch only, so the early failure is
                // returned when the non-silent Canal login URL is null; the chosen value is later
                // passed to postLogin through toString().
                val requestServiceType =
                    if (silent) environment.moduleConfiguration.getCanalSilentLogin()
                    else environment.moduleConfiguration.getCanalLogin()
                        ?: return Result2.Failure(
                            AccountError.AccountErrorFactory.loginError(
                                errorBuilder,
                                silent,
                                AdvertisingError.ErrorFactory.createFromIllegalState(
                                    errorBuilder,
                                    IllegalStateException("canal login service missing")
                                )
                            )
                        )
                // Checks run in the order blank mail, blank password, malformed mail, so a request
                // with both fields blank reports the mail code: 211 when silent, 201 otherwise.
                if (mail.isBlank()) {
                    return Result2.Failure(
                        AccountError(
                            errorBuilder,
                            if (silent) 211 else 201,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                                "lmd_error_underlying_error_key" to null
                            )
                        )
                    )
                }
                if (password.isBlank()) {
                    return Result2.Failure(
                        AccountError(
                            errorBuilder,
                            if (silent) 212 else 202,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                                "lmd_error_underlying_error_key" to null
                            )
                        )
                    )
                }
                if (!mail.contains("@") || Pattern.compile("\\s+").matcher(mail).find()) {
                    return Result2.Failure(
                        AccountError(
                            errorBuilder,
                            if (silent) 213 else 203,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                                "lmd_error_underlying_error_key" to null
                            )
                        )
                    )
                }
                // stay_connected is always sent as true, and the silent flag is sent to the server
                // alongside the credentials.
                val parameters = mutableMapOf<String, Any>(
                    "mail" to mail,
                    "password" to password,
                    "type" to "canal",
                    "stay_connected" to true,
                    "silent" to silent
                )
                // This runs only after all local validation passes, so the configuration is
                // prepared only for requests that go on to be posted.
                environment.moduleConfiguration.prepareRequest()
                try {
                    // Any exception thrown by this call or by the response handling below is
                    // turned into a ThrowableError by the catch block instead of propagating to
                    // the caller.
                    val result = environment.userAPINetworkService.postLogin(
                        requestServiceType.toString(),
                        parameters
                    )
                    // raw() exposes the OkHttp response, whose isSuccessful means a status in the
                    // 200 to 299 range.
                    val httpResponse = result.raw()
                    val userResponse = result.body()
                    // A 2xx status whose body is null still counts as a failure and falls through
                    // to fromHttpResult below.
                    if (httpResponse.isSuccessful && userResponse != null) {
                        val requestUrl = httpResponse.request.url
                        val responseHeaders = httpResponse.headers
                        // Cookies are saved against the URL of the request that produced this
                        // response, before the success is returned.
                        environment.cookieManager.storeResponseCookies(requestUrl, responseHeaders)
                        return Result2.Success(userResponse)
                    }
                    // A non-2xx response is converted by fromHttpResult and wrapped as the Canal
                    // login error for the current silent mode.
                    return Result2.Failure(
                        AccountError.AccountErrorFactory.loginError(
                            errorBuilder,
                            silent,
                            result.fromHttpResult(errorBuilder)
                        )
                    )
                } catch (e: Exception) {
                    return Result2.Failure(
                        AccountError.AccountErrorFactory.loginError(
                            errorBuilder,
                            silent,
                            ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                        )
                    )
                }
            }

            is AuthCredential.GoogleCredential -> {
                // Only the refresh token is checked; this branch has no mail or password
                // validation.
                val refreshToken = creds.refreshToken
                // As in the Canal branch, the elvis applies only to the non-silent Google URL, and
                // a null value there returns an authentication error.
                val requestServiceType =
                    if (silent) environment.moduleConfiguration.googleSilentLogin
                    else environment.moduleConfiguration.googleLogin
                        ?: return Result2.Failure(
                            AccountError.AccountErrorFactory.authenticationError(
                                errorBuilder,
                                silent,
                                AdvertisingError.ErrorFactory.createFromIllegalState(
                                    errorBuilder,
                                    IllegalStateException("google login service missing")
                                )
                            )
                        )
                // A blank token fails with 181 when silent or 171 otherwise, and its error map
                // carries only the title.
                if (refreshToken.isBlank()) {
                    return Result2.Failure(
                        AccountError(
                            errorBuilder,
                            if (silent) 181 else 171,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                            )
                        )
                    )
                }
                // The refresh token is sent under the google_token key with type google; no mail
                // or password is included.
                val parameters = mutableMapOf<String, Any>(
                    "google_token" to refreshToken,
                    "stay_connected" to true,
                    "type" to "google",
                    "silent" to silent
                )
                environment.moduleConfiguration.prepareRequest()
                try {
                    val result = environment.userAPINetworkService.postLogin(
                        requestServiceType.toString(),
                        parameters
                    )
                    val httpResponse = result.raw()
                    val userResponse = result.body()
                    if (httpResponse.isSuccessful && userResponse != null) {
                        val requestUrl = httpResponse.request.url
                        val responseHeaders = httpResponse.headers
                        environment.cookieManager.storeResponseCookies(requestUrl, responseHeaders)
                        return Result2.Success(userResponse)
                    }
                    return Result2.Failure(
                        AccountError.AccountErrorFactory.authenticationError(
                            errorBuilder,
                            silent,
                            result.fromHttpResult(errorBuilder)
                        )
                    )
                } catch (e: Exception) {
                    return Result2.Failure(
                        AccountError.AccountErrorFactory.authenticationError(
                            errorBuilder,
                            silent,
                            ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                        )
                    )
                }
            }

            is AuthCredential.EmailCredential -> {
                val mail = creds.email
                val password = creds.password
                // Same binding as above: only a null non-silent email login URL triggers the
                // emailLoginError return.
                val requestServiceType =
                    if (silent) environment.moduleConfiguration.getSilentLogin()
                    else environment.moduleConfiguration.getLogin()
                        ?: return Result2.Failure(
                            AccountError.AccountErrorFactory.emailLoginError(
                                errorBuilder,
                                silent,
                                AdvertisingError.ErrorFactory.createFromIllegalState(
                                    errorBuilder,
                                    IllegalStateException("login service missing")
                                )
                            )
                        )

                // Email-branch codes run in the tens: 31/21 for a blank mail, 34/24 for a blank
                // password and 32/22 for a malformed one, silent value first. Each error map adds
                // a readable French message under message_key.
                if (mail.isBlank()) {
                    return Result2.Failure(
                        AccountError(
                            errorBuilder,
                            if (silent) 31 else 21,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                                "message_key" to "Vous devez saisir une adresse email.",
                                "lmd_error_message_ommits_readable_identifier" to true
                            )
                        )
                    )
                }
                if (password.isBlank()) {
                    return Result2.Failure(
                        AccountError(
                            errorBuilder,
                            if (silent) 34 else 24,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                                "message_key" to "Vous devez saisir un mot de passe.",
                                "lmd_error_underlying_error_key" to null
                            )
                        )
                    )
                }

                // Same rule as the Canal check: at least one '@' and no whitespace. Nothing else
                // about the address format is verified, so "@" alone passes.
                if (!mail.contains("@") || Pattern.compile("\\s+").matcher(mail).find()) {
                    return Result2.Failure(
                        AccountError(
                            errorBuilder,
                            if (silent) 32 else 22,
                            hashMapOf(
                                "title_key" to "Erreur d’authentification",
                                "message_key" to "L’adresse email que vous avez saisie n’est pas une adresse email valide. Une adresse email ne doit pas comporter d’espaces et doit contenir le caractère '@'.",
                                "lmd_error_message_ommits_readable_identifier" to true
                            )
                        )
                    )
                }

                // Same fields as the Canal body, except that type is email.
                val parameters: Map<String, Any> = mutableMapOf<String, Any>(
                    "mail" to mail,
                    "password" to password,
                    "type" to "email",
                    "stay_connected" to true,
                    "silent" to silent
                )

                environment.moduleConfiguration.prepareRequest()
                try {
                    val result = environment.userAPINetworkService.postLogin(
                        requestServiceType.toString(),
                        parameters
                    )
                    val httpResponse = result.raw()
                    val userResponse = result.body()
                    // Success handling matches the other two branches: store the cookies, then
                    // return the parsed APIUserInfo.
                    if (httpResponse.isSuccessful && userResponse != null) {
                        val requestUrl = httpResponse.request.url
                        val responseHeaders = httpResponse.headers
                        environment.cookieManager.storeResponseCookies(requestUrl, responseHeaders)
                        return Result2.Success(userResponse)
                    }
                    return Result2.Failure(
                        AccountError.AccountErrorFactory.emailLoginError(
                            errorBuilder,
                            silent,
                            result.fromHttpResult(errorBuilder)
                        )
                    )
                } catch (e: Exception) {
                    // Network or parsing exceptions surface here as a ThrowableError inside
                    // emailLoginError, so the caller receives a Failure instead of an exception.
                    return Result2.Failure(
                        AccountError.AccountErrorFactory.emailLoginError(
                            errorBuilder,
                            silent,
                            ThrowableError.ThrowableErrorFactory.from(errorBuilder, e)
                        )
                    )
                }
            }
        }
    }
}
