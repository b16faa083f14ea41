/*
 * Declares suspending operations to read, add and remove a stored account, each giving a Result2
 * of AccountError or value, plus a plain lookup of the current Account, possibly null.
 */
package app.account2

import android.accounts.Account
import app.advertising.error.AccountError
import app.result.Result2
import java.util.ArrayList
import java.util.LinkedHashMap

interface AccountService {
    suspend fun getCredentials(userDataKeys: ArrayList<String>): Result2<AccountError, AccountCredentials>
    suspend fun addAccount(
            accountName: String,
            password: String,
            userData: LinkedHashMap<String, String>
    ): Result2<AccountError, Unit>

    suspend fun removeAccount(): Result2<AccountError, Unit>

    fun getAccount(): Account?
}
