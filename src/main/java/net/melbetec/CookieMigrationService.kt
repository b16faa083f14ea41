package net.melbetec

import okhttp3.Cookie

/** Moves the cookies to and from the user's account. */
interface CookieMigrationService {

    fun restoreCookiesFromAccount(): Boolean

    /**
     * A MutableList is passed, so the implementation may change the caller's list.
     */
    fun saveCookiesToAccount(cookies: MutableList<Cookie>)
}
