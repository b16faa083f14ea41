/*
 * Logs a user in, silently or explicitly, by fetching user info for a credential and retrying on
 * failures or failed entitlement checks. It logs out by calling the API, clearing stored
 * credentials and resetting the local user. attemptSilentLogin reads stored credentials and either
 * reports failure, possibly forcing a logout, or hands off to silentLoginWithFallback. That method
 * runs loginWithChecks and logs out when the error is in a fixed code list. loginWithChecks and
 * retryLogin call each other, using up one entry of a delay schedule per retry, and the last-login
 * date cached on each successful fetch is what the silent path later reads to decide whether the
 * session has expired.
 */
package app.auth2

import analytics.event.AutomaticLogoutEvent
import analytics2.Analytics
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.auth.InternalUserInfoService
import app.result.Result2
import app.user2.AuthCredential
import app.user2.APIUserInfo as UserInfo
import configuration.ModuleConfiguration
import error.app.AccountError
import error.app.CredentialsErrorDomain
import extensions.secondsSince
import kotlinx.coroutines.delay
import logging.Logger
import java.util.Date

class UserLoginServiceImpl(
    private val internalUserInfoService: InternalUserInfoService,
    private val userCredentialsService: UserCredentialsService,
    private val userCacheService: UserCacheService,
    private val userAuthApiService: UserAuthApiService,
    private val errorBuilder: ErrorBuilder,
    private val moduleConfiguration: ModuleConfiguration,
    private val analytics: Analytics
) : AuthService2 {
    /**
     * When reading credentials fails, the result is always the code-36 silentLoginError, whether
     * or not a logout was forced; when it succeeds, the outcome comes entirely from
     * silentLoginWithFallback.
     */
    override suspend fun attemptSilentLogin(fromBackgroundRefresh: Boolean, loginRequest: LoginRequest): Result2<AccountError, Unit> {
        val credentialsResult = userCredentialsService.getCredentials()
        return when (credentialsResult) {
            is Result2.Failure -> {
                val error = credentialsResult.error

                // Code 71 is not logged here, but it still forces a logout below.
                if (error.code != 71) {
                    Logger.error("Fetching credentials for silent login failed. $error")
                }

                // Null when the error is not an LmdError, which makes the opt-out flag false and
                // the underlying-error entry null.
                val lmdErrorOrNull = error as? LmdError

                var abortLoginWithExpiredSession = false

                // Expiry is only checked when a max logout delay is configured and a last
                // successful login date is cached; if either is missing, the flag stays false.
                val configuredLoginValidity = moduleConfiguration.getLoginMaxLogoutDelay()
                if (configuredLoginValidity != null) {
                    val loginValidityDays = configuredLoginValidity.toDouble()
                    val lastLoginDate = userCacheService.getLastLoginSuccessDate()
                    if (lastLoginDate != null) {
                        val secondsSinceLastLogin = lastLoginDate.secondsSince()
                        abortLoginWithExpiredSession = secondsSinceLastLogin > loginValidityDays
                    }
                }

                // A logout is forced only for code 71 or an expired session; any other credential
                // error fails without logging out.
                val abortLogin = error.code == 71
                        || abortLoginWithExpiredSession

                val silentLoginError = AccountError(
                    errorBuilder,
                    36,
                    hashMapOf(
                        "title_key" to "Erreur d’authentification",
                        "lmd_error_opt_out_of_analytics_tracking" to (lmdErrorOrNull?.domain is CredentialsErrorDomain && lmdErrorOrNull.code == 71),
                        "lmd_error_underlying_error_key" to lmdErrorOrNull
                    )
                )

                if (abortLogin) {
                    // Code 71 is reported as SILENT_LOGIN and an expiry under any other code as
                    // SILENT_LOGIN_ERROR; this mode becomes the reason in the logout analytics
                    // event.
                    val loginMode =
                        if (error.code == 71) LoginMode.SILENT_LOGIN
                        else LoginMode.SILENT_LOGIN_ERROR
                    // Stored credentials are kept here, and a failed logout is only logged; it
                    // never replaces the returned error.
                    val logoutResult = performLogout(abortedLogin = true, loginMode = loginMode, clearCredentials = false)
                    if (logoutResult is Result2.Failure) {
                        Logger.error("Logout after aborted silent login failed. ${logoutResult.error}")
                    }
                }

                return Result2.Failure(silentLoginError)
            }

            is Result2.Success -> {
                silentLoginWithFallback(fromBackgroundRefresh, credentialsResult.data, loginRequest)
            }
        }
    }

    override suspend fun logout(loginMode: LoginMode): Result2<AccountError, Unit> {
        return performLogout(abortedLogin = false, loginMode = loginMode, clearCredentials = true)
    }

    override suspend fun login(
        credential: AuthCredential, loginRequest: LoginRequest
    ): Result2<AccountError, Unit> {
        return loginWithChecks(credential, loginRequest)
    }

    /**
     * Uses the default retry schedule from loginWithChecks, and the background-refresh flag
     * becomes useCache.
     */
    private suspend fun silentLoginWithFallback(
        fromBackgroundRefresh: Boolean,
        credentials: AuthCredential,
        loginRequest: LoginRequest
    ): Result2<AccountError, Unit> {
        // Codes in this list are returned at once without retrying and also trigger a logout that
        // clears stored credentials; any other failure is passed back unchanged with credentials
        // kept.
        val loginErrorCodesForWhichSilentLoginShouldFail =
            arrayOf(31, 32, 33, 34, 35, 36, 181, 182, 183, 184)

        val loginResult = loginWithChecks(
            listOfErrorCodesToPreventRetry = loginErrorCodesForWhichSilentLoginShouldFail,
            loginRequest = loginRequest,
            credential = credentials,
            useCache = fromBackgroundRefresh
        )

        return when (loginResult) {
            is Result2.Success -> {
                loginResult
            }

            is Result2.Failure -> {
                if (!loginErrorCodesForWhichSilentLoginShouldFail.contains(loginResult.error.code)) {
                    loginResult
                } else {
                    val logoutResult =
                        performLogout(abortedLogin = true, loginMode = LoginMode.SILENT_LOGIN, clearCredentials = true)
                    if (logoutResult is Result2.Failure) {
                        Logger.error("Logout after failed silent login failed. ${logoutResult.error}")
                    }

                    loginResult
                }
            }
        }
    }

    /**
     * Runs the API logout first, then credential clearing, then the local logout, which happens
     * even if the API call failed; the analytics event is tracked before the local user is reset
     * because it checks for a user id.
     */
    private suspend fun performLogout(
        abortedLogin: Boolean,
        loginMode: LoginMode,
        clearCredentials: Boolean
    ): Result2<AccountError, Unit> {
        // Only PUBLIC_API mode skips confirmation and the logout analytics event.
        val confirm = loginMode != LoginMode.PUBLIC_API

        if (confirm && internalUserInfoService.getUser().hasUserId()) {
            analytics.trackEvent(AutomaticLogoutEvent(reason = loginMode), null)
        }

        val logoutResult = userAuthApiService.logout(confirm)

        // Null when clearing is skipped, so it never matches Failure below.
        val clearCredentialsResult: Result2<LmdError, Unit>? =
            if (clearCredentials) userCredentialsService.clearCredentials() else null
        internalUserInfoService.logout()

        // An API logout failure takes priority; a credential-clearing failure at the same time is
        // only logged.
        if (logoutResult is Result2.Failure) {
            if (clearCredentialsResult is Result2.Failure) {
                Logger.error("Clearing credentials failed after failed logout. ${clearCredentialsResult.error}")
            }
            return logoutResult
        }
        if (clearCredentialsResult is Result2.Failure) {
            // Example: clearing fails after a confirmed logout, giving code 70; in PUBLIC_API mode
            // the code is 60.
            val code =
                if (confirm) 70
                else 60

            val error = AccountError(
                errorBuilder,
                code,
                hashMapOf(
                    "lmd_error_underlying_error_key" to clearCredentialsResult.error
                )
            )
            return Result2.Failure(error)
        }
        return Result2.Success(Unit)
    }

    /**
     * Each call makes one getUserInfo request; retries go through retryLogin, which calls back
     * here with the schedule minus its first entry, so the schedule length bounds the number of
     * extra attempts.
     */
    private suspend fun loginWithChecks(
        credential: AuthCredential,
        loginRequest: LoginRequest,
        useCache: Boolean = false,
        retryAttempsSeconds: Array<Long>? = null,
        listOfErrorCodesToPreventRetry: Array<Int> = arrayOf()
    ): Result2<AccountError, Unit> {
        val startDate = Date()
        // Only the first call passes null: guest requests get no retries and all others wait 1, 5
        // and 10 seconds, so there are at most four requests in total.
        val retryAttempsSeconds: Array<Long> = retryAttempsSeconds
            ?: if (loginRequest == LoginRequest.GuestRequest) emptyArray() else arrayOf(1L, 5L, 10L)

        val returnOrFailResult = userAuthApiService.getUserInfo(credential, useCache)

        when (returnOrFailResult) {
            is Result2.Success -> {
                val userInfo: UserInfo = returnOrFailResult.data
                // The date is recorded before the entitlement checks, so a fetch that is then
                // retried still updates the date attemptSilentLogin uses for expiry.
                userCacheService.setLastLoginSuccessDate(Date())

                val premiumServiceCode = moduleConfiguration.getPremiumService()

                // Checks only run while retries remain, so once the schedule is empty a user
                // failing them is logged in anyway. Example: a non-premium EmailRequest is fetched
                // with [1,5,10], [5,10], [10] and then [], and succeeds on the fourth fetch.
                val secondsToWaitIfPremiumCheckFails = retryAttempsSeconds.firstOrNull()
                if (secondsToWaitIfPremiumCheckFails != null) {
                    when (loginRequest) {
                        is LoginRequest.EmailRequest -> {
                            // Null services count as not premium, because null != true.
                            if (userInfo.services?.contains(premiumServiceCode) != true) {
                                return retryLogin(
                                    startDate = startDate,
                                    retryAttempsSeconds = retryAttempsSeconds,
                                    userLoginAPIService = this,
                                    credential = credential,
                                    loginRequest = loginRequest,
                                    useCache = useCache,
                                    listOfErrorCodesToPreventRetry = listOfErrorCodesToPreventRetry,
                                    logMessage = "User not premium",
                                    secondsToWaitBeforeRetry = secondsToWaitIfPremiumCheckFails
                                )
                            }
                        }

                        is LoginRequest.ProductRequest -> {
                            // A product code mismatch always triggers a retry; the premium service
                            // is only required when the request isValid.
                            if (userInfo.productCode != loginRequest.productCode
                                || (loginRequest.isValid && userInfo.services?.contains(premiumServiceCode) != true)
                            ) {
                                return retryLogin(
                                    startDate = startDate,
                                    retryAttempsSeconds = retryAttempsSeconds,
                                    userLoginAPIService = this,
                                    credential = credential,
                                    loginRequest = loginRequest,
                                    useCache = useCache,
                                    listOfErrorCodesToPreventRetry = listOfErrorCodesToPreventRetry,
                                    logMessage = "Invalid product code or not premium",
                                    secondsToWaitBeforeRetry = secondsToWaitIfPremiumCheckFails
                                )
                            }
                        }

                        is LoginRequest.SelectionRequest -> {
                            // Same rule as for products: a selection code mismatch always retries,
                            // and premium is only checked when isValid.
                            if (userInfo.selectionCode != loginRequest.selectionCode
                                || (loginRequest.isValid && userInfo.services?.contains(premiumServiceCode) != true)
                            ) {
                                return retryLogin(
                                    startDate = startDate,
                                    retryAttempsSeconds = retryAttempsSeconds,
                                    userLoginAPIService = this,
                                    credential = credential,
                                    loginRequest = loginRequest,
                                    useCache = useCache,
                                    listOfErrorCodesToPreventRetry = listOfErrorCodesToPreventRetry,
                                    logMessage = "Invalid selection code or not premium",
                                    secondsToWaitBeforeRetry = secondsToWaitIfPremiumCheckFails
                                )
                            }
                        }

                        is LoginRequest.GuestRequest, is LoginRequest.AnonymousRequest -> {}
                    }
                }

                // The local login happens only after the checks passed or were skipped because no
                // retries remained.
                internalUserInfoService.login(credential, userInfo)
                return Result2.Success(Unit)
            }

            is Result2.Failure<AccountError> -> {
                // Codes in the prevent-retry list end the attempt at once, even with retries left.
                if (listOfErrorCodesToPreventRetry.contains(returnOrFailResult.error.code) == true) {
                    return returnOrFailResult
                }

                val secondsToWaitBeforeRetry = retryAttempsSeconds.firstOrNull()

                return if (secondsToWaitBeforeRetry != null) {
                    retryLogin(
                        startDate = startDate,
                        retryAttempsSeconds = retryAttempsSeconds,
                        userLoginAPIService = this,
                        credential = credential,
                        loginRequest = loginRequest,
                        useCache = useCache,
                        listOfErrorCodesToPreventRetry = listOfErrorCodesToPreventRetry,
                        logMessage = "Login Failed",
                        secondsToWaitBeforeRetry = secondsToWaitBeforeRetry
                    )
                } else {
                    // The schedule is used up, so the last failure is returned as is.
                    returnOrFailResult
                }
            }
        }
    }

    /**
     * Callers must pass a non-empty schedule (both check firstOrNull first), since copyOfRange(1,
     * 0) on an empty array would throw.
     */
    private suspend fun retryLogin(
        startDate: Date,
        retryAttempsSeconds: Array<Long>,
        userLoginAPIService: UserLoginServiceImpl,
        credential: AuthCredential,
        loginRequest: LoginRequest,
        useCache: Boolean,
        listOfErrorCodesToPreventRetry: Array<Int>,
        logMessage: String,
        secondsToWaitBeforeRetry: Long
    ): Result2<AccountError, Unit> {
        // Only wait for the part of the delay that has not already elapsed since the attempt started
        val secondsToWait = maxOf(0L, secondsToWaitBeforeRetry - startDate.secondsSince())
        // Example: a schedule of [5,10] leaves [10] for the next call.
        val remainingAttempts = retryAttempsSeconds.copyOfRange(1, retryAttempsSeconds.size)
        Logger.info(
            logMessage
                    + ". Retrying login in "
                    + secondsToWait
                    + ". Remaining attempts: "
                    + remainingAttempts.contentToString()
                    + ".",
        )

        // Example: a 5-second wait after a request that took 2 seconds since startDate gives a
        // 3000 ms delay.
        delay((secondsToWait * 1000))

        // The recursion goes through the passed instance, which both callers set to this.
        return userLoginAPIService.loginWithChecks(
            credential,
            loginRequest,
            useCache,
            remainingAttempts,
            listOfErrorCodesToPreventRetry
        )
    }
}
