package net.melbetec

import android.accounts.AccountManager
import app.account2.AccountService
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * An implementation of [CookieMigrationService] which saves and restores cookies to/from the account manager
 */
class AccountCookieMigrationService(
    private val accountManager: AccountManager,
    private val accountService: AccountService,
    private val cookiesCacheService: CookiesCache
) : CookieMigrationService {

    /**
     * Restore cookies from the account manager
     *
     * @return true when cookies are restored successfully
     */
    override fun restoreCookiesFromAccount(): Boolean {
        if (accountService.getAccount() == null) {
            return false
        }

        accountManager.getUserData(accountService.getAccount(), "cookies")?.let { cookiesString ->
            val cookieList = arrayListOf<Cookie>()
            cookiesString.split("\n").forEach { cookieStr ->
                val cookie = Cookie.parse("http://newspaper.example".toHttpUrlOrNull()
                    ?: return@forEach, cookieStr)
                if (cookie != null) {
                    cookieList.add(cookie)
                }
            }

            val url = "http://newspaper.example".toHttpUrlOrNull() ?: return false
            cookiesCacheService.saveCookies(url, cookieList)
            saveCookiesToAccount(cookieList)
        } ?: return false

        return true
    }

    /**
     * Save cookies in the account manager
     *
     * @param cookies the cookies to save
     */
    override fun saveCookiesToAccount(cookies: MutableList<Cookie>) {
        val value: String? = StringBuilder().apply {
            cookies.forEach {
                append(it).append("\n")
            }
        }.toString()
        if (value != null && accountService.getAccount() != null) {
            accountManager.setUserData(accountService.getAccount(), "cookies", value)
        }
    }

}
