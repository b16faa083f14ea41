/*
 * Implements AccountService on Android's AccountManager; reading and removing act on the first
 * account of the configured type. Reading, adding and removing each make one attempt and, on
 * failure, suspend and call themselves again with the rest of a schedule of intervals in seconds.
 * The overrides pass 1, 2, 3, allowing up to four attempts. Exceptions, false results and null
 * passwords become AccountError values from factories fed by the shared ErrorBuilder, with thrown
 * exceptions wrapped as ThrowableError causes.
 */
package app.account2

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import app.advertising.error.AccountError
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.result.Result2
import extensions.secondsSince
import kotlinx.coroutines.delay
import java.util.Date
import java.util.LinkedHashMap
import kotlin.math.max
import logging.Logger

class AndroidAccountStore(
        private val accountManager: AccountManager,
        private val accountType: String,
        private val errorBuilder: ErrorBuilder
) : AccountService {

    override suspend fun getCredentials(
            userDataKeys: ArrayList<String>
    ): Result2<AccountError, AccountCredentials> {
        return fetchCredentials(userDataKeys, arrayOf(1L, 2L, 3L))
    }

    override suspend fun removeAccount(): Result2<AccountError, Unit> {
        return removeAccountWithRetry(arrayOf(1L, 2L, 3L))
    }

    override suspend fun addAccount(
            accountName: String,
            password: String,
            userData: LinkedHashMap<String, String>
    ): Result2<AccountError, Unit> {
        return addAccountWithRetry(accountName, password, userData, arrayOf(1L, 2L, 3L))
    }

    /**
     * On failure, waits the first interval minus now.secondsSince(), clamped at zero, then
     * recurses with the remaining intervals; an empty array returns the latest failure. Example:
     * with 1, 2, 3 and secondsSince giving 0, it reads, waits 1 s, reads, waits 2 s, reads, waits
     * 3 s, reads, then fails.
     */
    suspend fun fetchCredentials(
            userDataKeys: ArrayList<String>,
            withTimeIntervals: Array<Long>
    ): Result2<AccountError, AccountCredentials> {
        // Taken before the read, so time spent in readCredentials is deducted from the next wait.
        val now = Date()
        val result = readCredentials(userDataKeys)
        when (result) {
            is Result2.Success -> return result
            is Result2.Failure -> {
                if (withTimeIntervals.isEmpty()) return Result2.Failure(result.error)

                val newTimeout = max(0L, withTimeIntervals.first() - now.secondsSince())
                // For a one-element array this gives an empty array, ending retries at the next
                // failure.
                val newTimeIntervals = withTimeIntervals.copyOfRange(1, withTimeIntervals.size)
                Logger.log("Retrying to recover the Android account in $newTimeout" +
                        "s. Remaining attempts: $newTimeIntervals.")
                delay(newTimeout * 1000.toLong())
                return fetchCredentials(userDataKeys, newTimeIntervals)
            }
        }
    }

    /**
     * Stops at the first account or password failure; user-data lookups never fail the read.
     */
    private fun readCredentials(
            userDataKeys: ArrayList<String>
    ): Result2<AccountError, AccountCredentials> {
        val account: Account?
        try {
            // No account yields a missing-account failure; an exception from the lookup yields a
            // get-accounts failure wrapping its cause.
            account = getAccount() ?: return Result2.Failure(
                    FactoryMissingAccountFromManager.from(
                            errorBuilder
                    ))
        } catch (exception: Exception) {
            val error = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            return Result2.Failure(
                    FactoryAccountManagerGetAccounts
                            .from(
                                    errorBuilder,
                                    error
                            ))
        }

        val accountName = account.name

        val password: String?
        try {
            password = accountManager.getPassword(account)
        } catch (exception: Exception) {
            val error = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            return Result2.Failure(FactoryAccountManagerGetPassword.from(
                    errorBuilder,
                    error
            ))
        }

        // A null password without an exception still fails, with a null cause.
        if (password == null)
            return Result2.Failure(FactoryAccountManagerGetPassword.from(
                    errorBuilder,
                    null
            ))

        val userData = HashMap<String, String>()
        // A key whose lookup throws is only logged and left out, so the map can hold fewer entries
        // than userDataKeys.
        userDataKeys.forEach {
            try {
                val userDataResult = accountManager.getUserData(account, it)
                userData[it] = userDataResult
            } catch (exception: Exception) {
                Logger.log("$it not found in the account")
            }
        }

        return Result2.Success(AccountCredentials(accountName, password, userData))
    }

    /**
     * Copies userData into a Bundle, then tries addAccountExplicitly with accountType.
     */
    suspend fun addAccountWithRetry(
            accountName: String,
            password: String,
            userData: Map<String, String>,
            withTimeIntervals: Array<Long>
    ): Result2<AccountError, Unit> {
        val now = Date()
        val account = Account(accountName, accountType)
        val userDataAndroid = Bundle()
        userData.forEach {
            userDataAndroid.putString(it.key, it.value)
        }

        // Reset on each attempt, so the final failure carries only an exception from the last
        // attempt, or null if it just returned false.
        var errorThrowableError: LmdError? = null

        val success = try {
            // AccountManager returns false when the account cannot be added, for example when it
            // already exists; that case is retried like an exception.
            accountManager.addAccountExplicitly(account, password, userDataAndroid)
        } catch (exception: Exception) {
            val error = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            errorThrowableError = error
            false
        }

        if (success) {
            return Result2.Success(Unit)
        } else {
            if (withTimeIntervals.isEmpty())
                return Result2.Failure(FactoryAccountManagerAddAccountExplicitly.from(
                        errorBuilder,
                        errorThrowableError
                ))

            val newTimeout = max(0L, withTimeIntervals.first() - now.secondsSince())
            val newTimeIntervals = withTimeIntervals.copyOfRange(1, withTimeIntervals.size)
            Logger.log("Retrying add account explicitly in $newTimeout" +
                    "s. Remaining attempts: $newTimeIntervals.")
            delay(newTimeout * 1000.toLong())
            return addAccountWithRetry(accountName, password, userData, newTimeIntervals)
        }
    }

    /**
     * Retries on the same rules as fetchCredentials.
     */
    suspend fun removeAccountWithRetry(
            withTimeIntervals: Array<Long>
    ): Result2<AccountError, Unit> {
        val now = Date()
        // No stored account counts as success, so nothing is retried.
        val account = getAccount() ?: return Result2.Success(Unit)

        var errorThrowableError: LmdError? = null

        val success = try {
            accountManager.removeAccountExplicitly(account)
        } catch (exception: Exception) {
            val error = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            errorThrowableError = error
            false
        }

        if (success) {
            return Result2.Success(Unit)
        } else {
            if (withTimeIntervals.isEmpty())
                return Result2.Failure(FactoryAccountManagerRemoveAccountExplicitly.from(
                        errorBuilder,
                        errorThrowableError
                ))

            val newTimeout = max(0L, withTimeIntervals.first() - now.secondsSince())
            val newTimeIntervals = withTimeIntervals.copyOfRange(1, withTimeIntervals.size)
            Logger.log("Retrying remove account explicitly in $newTimeout" +
                    "s. Remaining attempts: $newTimeIntervals.")
            delay(newTimeout * 1000.toLong())
            return removeAccountWithRetry(newTimeIntervals)
        }
    }

    /**
     * Only the first account of accountType is returned; any others of that type are ignored.
     */
    override fun getAccount(): Account? {
        return accountManager.getAccountsByType(accountType).firstOrNull()
    }

}
