/*
 * Saves sign-in credentials as account user data and reads them back as an AuthCredential, turning
 * account-service and legacy-service failures into CredentialsError values. getCredentials first
 * reads the "type" and "updated_at" entries that uploadUserInfo writes. If none are stored, it
 * reads "account_type" instead, sets "type" from the legacy auth status and builds the credential
 * from that map. The other methods each wrap a single service call.
 */
package app.auth2

import app.account2.AccountService
import app.advertising.error.AccountError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.legacyuserinfo.AecLegacyUserInfosService
import configuration.ModuleConfiguration
import app.result.Result2
import app.result.successOrNull
import app.user2.AuthCredential
import app.user2.AuthCredential.CanalCredential
import app.user2.AuthCredential.EmailCredential
import app.user2.AuthCredential.GoogleCredential
import app.user2.toCredential
import error.app.CredentialsError

/**
 * Keeps no state of its own, so every call goes straight to the injected services and calls can
 * come in any order.
 */
class UserInfoSyncService(
    private val accountService: AccountService,
    private val configuration: ModuleConfiguration,
    private val aecLegacyUserInfosService: AecLegacyUserInfosService,
    private val errorBuilder: ErrorBuilder,
) : UserCredentialsService {
    override suspend fun getCredentials(): Result2<CredentialsError, AuthCredential> {

        val userDataResult = accountService.getCredentials(arrayListOf("type", "updated_at"))

        if (userDataResult is Result2.Failure) {
            val error = userDataResult.error
            // Account error code 10 becomes credentials code 71. Any other failure, including
            // errors that are not an AccountError, becomes 11. The original error is kept under
            // the underlying-error key.
            val credentialsError = if (error is AccountError && error.code == 10) {

                CredentialsError(
                    errorBuilder,
                    71,
                    hashMapOf("lmd_error_underlying_error_key" to error),
                )
            } else {
                CredentialsError(
                    errorBuilder,
                    11,
                    hashMapOf("lmd_error_underlying_error_key" to error),
                )
            }
            return Result2.Failure(credentialsError)
        }

        val userData = userDataResult.successOrNull?.userData

        // Null and empty user data both go to the fallback branch. Non-empty data that
        // toCredential turns into null fails with the factory error and does not fall back.
        if (!userData.isNullOrEmpty()) {

            val credential = userDataResult.successOrNull?.toCredential()
            if (credential != null) {
                return Result2.Success(credential)
            }
            return Result2.Failure(CredentialsError.CredentialsErrorFactory.create(errorBuilder))
        } else {
            // No stored user data: fetch the account and take its type from the legacy service
            val credentialResult = accountService.getCredentials(arrayListOf("account_type"))

            if (credentialResult is Result2.Failure) {
                val error = credentialResult.error
                // Same 10-to-71, else-11 mapping as the first read.
                val credentialsError = if (error is AccountError && error.code == 10) {

                    CredentialsError(
                        errorBuilder,
                        71,
                        hashMapOf("lmd_error_underlying_error_key" to error),
                    )
                } else {
                    CredentialsError(
                        errorBuilder,
                        11,
                        hashMapOf("lmd_error_underlying_error_key" to error),
                    )
                }
                return Result2.Failure(credentialsError)
            }

            val credentials = credentialResult.successOrNull

            val userDataMap = credentials?.userData

            val accountTypeResult = aecLegacyUserInfosService.getAuthStatus()

            return when (accountTypeResult) {
                is Result2.Success -> {

                    // The put goes into the map held by credentials, so "type" is set before
                    // toCredential runs. If the map is null the put is skipped and toCredential is
                    // still called.
                    userDataMap?.put("type", accountTypeResult.data)

                    val credential = credentials?.toCredential()
                    if (credential != null) {
                        Result2.Success(credential)
                    } else {
                        Result2.Failure(CredentialsError.CredentialsErrorFactory.create(errorBuilder))
                    }
                }

                is Result2.Failure -> {
                    // The legacy error is typed as Any, so it goes through the same AccountError
                    // check. A legacy error that is not an AccountError always maps to 11.
                    val error: Any = accountTypeResult.error
                    val credentialsError = if (error is AccountError && error.code == 10) {
                        CredentialsError(
                            errorBuilder,
                            71,
                            hashMapOf("lmd_error_underlying_error_key" to error),
                        )
                    } else {
                        CredentialsError(
                            errorBuilder,
                            11,
                            hashMapOf("lmd_error_underlying_error_key" to error),
                        )
                    }
                    Result2.Failure(credentialsError)
                }
            }
        }
    }

    override suspend fun uploadUserInfo(credential: AuthCredential): Result2<CredentialsError, Unit> {
        // The when is used as a value and has no else, so it must cover every credential subtype.
        // A new subtype needs its own branch here. Each branch stores updatedAt.time as a decimal
        // string under "updated_at".
        val result = when (credential) {
            is GoogleCredential -> {
                val userData = linkedMapOf<String, String>().apply {
                    put("type", "google")
                    put("updated_at", credential.updatedAt.time.toString())
                }

                // Every Google credential goes under the same fixed account name, with the refresh
                // token stored as the password.
                accountService.addAccount(
                    accountName = "google_signin@app.example",
                    password = credential.refreshToken,
                    userData = userData,
                )
            }

            is EmailCredential -> {
                val userData = linkedMapOf<String, String>().apply {
                    configuration.getDefaultsKeyPrefix()
                    put("type", "email")
                    put("updated_at", credential.updatedAt.time.toString())
                }

                accountService.addAccount(
                    accountName = credential.email,
                    password = credential.password,
                    userData = userData,
                )
            }

            is CanalCredential -> {
                val userData = linkedMapOf<String, String>().apply {
                    put("type", "canal")
                    put("updated_at", credential.updatedAt.time.toString())
                    // "ghost" holds isPersistent as "true" or "false". getCredentials does not ask
                    // for this key.
                    put("ghost", credential.isPersistent.toString())
                }

                accountService.addAccount(
                    accountName = credential.email,
                    password = credential.password,
                    userData = userData,
                )
            }
        }

        // Only a failure is rewrapped, as code 12 with the account error attached. A success is
        // returned unchanged.
        return when (result) {
            is Result2.Success -> result
            is Result2.Failure -> Result2.Failure(
                CredentialsError(
                    errorBuilder,
                    12,
                    hashMapOf("lmd_error_underlying_error_key" to result.error),
                )
            )
        }
    }

    /**
     * Only whether the legacy call succeeded matters. Its returned status is dropped, and a
     * failure becomes code 13.
     */
    override suspend fun refreshAccountType(): Result2<CredentialsError, Unit> =
        when (val result = aecLegacyUserInfosService.getAuthStatus()) {
            is Result2.Success -> Result2.Success(Unit)
            is Result2.Failure -> Result2.Failure(
                CredentialsError(
                    errorBuilder,
                    13,
                    hashMapOf("lmd_error_underlying_error_key" to result.error),
                )
            )
        }

    /**
     * The account service's result, including its LmdError, is passed through without wrapping in
     * a CredentialsError.
     */
    override suspend fun clearCredentials(): Result2<LmdError, Unit> = accountService.removeAccount()
}
