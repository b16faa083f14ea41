/*
 * Keeps cookies in memory, keyed by domain, path and name, so a newer cookie with the same key
 * replaces the older one. replaceAll clears the map and refills it. addCookie and addCookies add
 * to the map without clearing it. loadForRequest drops expired entries and returns the ones
 * matching a URL. Every method locks on the same map.
 */
package net.melbetec

import fr.torralio.user.CookiesList
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class CookieJarStore : CookieJarService {

    private val cookieStore: ConcurrentHashMap<String, Cookie> = ConcurrentHashMap()

    override fun replaceAll(cookies: List<CookiesList>) {
        synchronized(cookieStore) {
            cookieStore.clear()
            cookies.forEach { cookiesList ->
                val httpUrl = (cookiesList.url ?: return@forEach).toHttpUrlOrNull() ?: return@forEach
                cookiesList.cookies?.forEach {
                    // This return@forEach leaves only the inner lambda, so an unparseable cookie
                    // string skips just that cookie.
                    val cookie = Cookie.parse(httpUrl, it) ?: return@forEach
                    // Example: domain "a.com", path "/" and name "sid" give the key "a.com//sid".
                    cookieStore["${cookie.domain}${cookie.path}/${cookie.name}"] = cookie
                }
            }
        }
    }

    override fun addCookie(url: String?, cookieName: String) {
        synchronized(cookieStore) {
            val httpUrl = if (url != null) url.toHttpUrlOrNull() else null
            if (httpUrl != null) {
                val fullCookie = Cookie.parse(httpUrl, cookieName)
                if (fullCookie != null) {
                    cookieStore["${fullCookie.domain}${fullCookie.path}/${fullCookie.name}"] = fullCookie
                }
            }
        }
    }

    override fun addCookies(cookies: List<CookiesList>?) {
        synchronized(cookieStore) {
            cookies?.forEach { cookiesList ->
                cookiesList.cookies?.forEach {
                    // The url is parsed again for each cookie, and a null url drops every cookie
                    // in the list.
                    val httpUrl = cookiesList.url?.toHttpUrlOrNull()
                    if (httpUrl != null) {
                        val fullCookie = Cookie.parse(httpUrl, it)
                        if (fullCookie != null) {
                            cookieStore["${fullCookie.domain}${fullCookie.path}/${fullCookie.name}"] = fullCookie
                        }
                    }
                }
            }
        }
    }

    /**
     * Load all the cookies for a given url
     *
     * @param url the url
     * @return a list of cookies or an empty list
     */
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val cookies = arrayListOf<Cookie>()
        synchronized(cookieStore) {
            // ConcurrentHashMap iterators are weakly consistent, so removing entries inside this
            // loop does not throw ConcurrentModificationException.
            cookieStore.forEach { (cookieName, cookieContent) ->
                if (cookieContent.expiresAt < System.currentTimeMillis()) {
                    cookieStore.remove(cookieName)
                } else if (cookieContent.matches(url)) {
                    cookies.add(cookieContent)
                }
            }
        }
        return cookies
    }

    /**
     * Save all the cookies got form an url
     * Note: This method will erase the cookies with the same name in the internal store
     *
     * @param url the url
     * @param cookies the cookies
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        synchronized(cookieStore) {
            cookies.forEach {
                // The key comes from the cookie's own domain and path, not from url.
                cookieStore["${it.domain}${it.path}/${it.name}"] = it
            }
        }
    }
}
