package net.melbetec

import fr.torralio.user.CookiesList
import okhttp3.Cookie
import okhttp3.HttpUrl

/** Keeps the cookies of the HTTP client. */
interface CookieJarService {

    fun replaceAll(cookies: List<CookiesList>)

    fun addCookie(url: String?, cookieName: String)

    fun addCookies(cookies: List<CookiesList>?)

    fun loadForRequest(url: HttpUrl): MutableList<Cookie>

    fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>)
}
