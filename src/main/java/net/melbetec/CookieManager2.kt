package net.melbetec

import fr.torralio.user.CookiesList
import okhttp3.Headers
import okhttp3.HttpUrl

/**
 * Keeps the cookies of the user API and shares them with the web views.
 */
interface CookieManager2 {

    /** Replaces the cookies with [cookies]. */
    fun saveCookies(cookies: List<CookiesList>)

    /** Loads the cached cookies into the HTTP client. */
    fun loadCookies()

    /** Stores the cookies that a response from [httpUrl] sets in its [headers]. */
    fun storeResponseCookies(httpUrl: HttpUrl, headers: Headers)
}
