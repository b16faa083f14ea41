package net.melbetec

import fr.torralio.user.CookiesList
import okhttp3.Cookie
import okhttp3.HttpUrl

/** Stores the cookies between two launches. */
interface CookiesCache {

    /**
     * Takes one response's cookies with their URL, unlike saveCookieList, which takes lists
     * already built.
     */
    fun saveCookies(httpUrl: HttpUrl, cookies: MutableList<Cookie>)

    fun loadCookies(): List<CookiesList>?

    fun saveCookieList(cookies: List<CookiesList>)
}
