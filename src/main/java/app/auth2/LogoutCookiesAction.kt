/*
 * Copies the logout cookies held by the module configuration into the cookie manager. When the
 * configuration returns null, nothing is saved and a Failure is returned with code 70 if silent or
 * 60 otherwise, carrying an illegal-state error under the underlying-error key.
 */
package app.auth2

import app.advertising.error.AdvertisingError
import app.result.Result2
import error.app.AccountError
import kotlinx.coroutines.CoroutineScope

class LogoutCookiesAction(
    private val environment: UserAuthRepository,
    private val silent: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Result2<AccountError, Unit> {
        val cookies = environment.moduleConfiguration.getLogoutCookies()
        if (cookies == null) {
            val errorBuilder = environment.errorBuilder
            val advertisingError = AdvertisingError.ErrorFactory.createFromIllegalState(
                errorBuilder,
                IllegalStateException("logout-cookies")
            )
            return Result2.Failure(
                AccountError(
                    errorBuilder,
                    if (silent) 70 else 60,
                    hashMapOf("lmd_error_underlying_error_key" to advertisingError)
                )
            )
        }
        environment.cookieManager.saveCookies(cookies)
        return Result2.Success(Unit)
    }
}
