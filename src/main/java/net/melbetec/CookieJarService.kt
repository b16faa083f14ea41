/*
 * OkHttp's CookieJar plus ways to replace or add the user's cookie lists. OkHttp calls
 * loadForRequest before sending a request and saveFromResponse on receiving a response.
 */
package net.melbetec

import fr.torralio.user.CookiesList
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** Keeps the cookies of the HTTP client. */
interface CookieJarService : CookieJar {

    fun replaceAll(cookies: List<CookiesList>)

    fun addCookie(url: String?, cookieName: String)

    fun addCookies(cookies: List<CookiesList>?)

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie>

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>)
}
