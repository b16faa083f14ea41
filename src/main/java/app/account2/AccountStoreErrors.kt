/*
 * Builds the account store's AccountError values, one factory object per failure. Each factory
 * passes its own code, from 10 to 14, and a map whose single entry under the underlying-error key
 * holds the cause, or null when there is none.
 */
package app.account2

import app.advertising.error.AccountError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError

/** Errors of the Android account store: the account manager failed or holds no account of the app. */
object FactoryMissingAccountFromManager {
    /**
     * There is no cause here, so the underlying-error entry is present with a null value.
     */
    fun from(errorBuilder: ErrorBuilder): AccountError =
        AccountError(errorBuilder, 10, hashMapOf("lmd_error_underlying_error_key" to null))
}

object FactoryAccountManagerGetAccounts {
    /**
     * The cause may be null; either way it is stored under the same key.
     */
    fun from(errorBuilder: ErrorBuilder, underlyingError: LmdError?): AccountError =
        AccountError(errorBuilder, 11, hashMapOf("lmd_error_underlying_error_key" to underlyingError))
}

object FactoryAccountManagerGetPassword {
    fun from(errorBuilder: ErrorBuilder, underlyingError: LmdError?): AccountError =
        AccountError(errorBuilder, 12, hashMapOf("lmd_error_underlying_error_key" to underlyingError))
}

object FactoryAccountManagerAddAccountExplicitly {
    fun from(errorBuilder: ErrorBuilder, underlyingError: LmdError?): AccountError =
        AccountError(errorBuilder, 13, hashMapOf("lmd_error_underlying_error_key" to underlyingError))
}

object FactoryAccountManagerRemoveAccountExplicitly {
    fun from(errorBuilder: ErrorBuilder, underlyingError: LmdError?): AccountError =
        AccountError(errorBuilder, 14, hashMapOf("lmd_error_underlying_error_key" to underlyingError))
}
