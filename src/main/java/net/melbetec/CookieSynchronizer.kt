/*
 * Keeps cookies consistent across a persistent cache, an HTTP cookie jar, the WebView cookie store
 * and the account's user data. On construction it restores the cache from the account only when
 * the cache is empty, then pushes the cached cookies into the jar and WebView. Response cookies
 * are merged into the cache per URL, and the whole cache is then re-synced and copied back to the
 * account.
 */
package net.melbetec

import android.webkit.CookieManager as WebkitCookieManager
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError
import fr.torralio.user.CookiesList
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

class CookieSynchronizer(
        private val cookieMigrationService: CookieMigrationService,
        private val cookiesCacheService: CookiesCache,
        private val cookieJarService: CookieJarService,
        private val errorBuilder: ErrorBuilder
) : CookieManager2 {

    /**
     * Stays null if the WebView cookie store could not be obtained; syncWebCookies retries before
     * each sync.
     */
    private var webCookieManager: WebkitCookieManager? = null

    init {
        initWebCookieManager()

        // Restore cookies from the account if needed
        if (cookiesCacheService.loadCookies() == null) {
            // Only runs when no cookies are cached yet, so a non-empty cache is never overwritten
            // from the account.
            if (cookieMigrationService.restoreCookiesFromAccount()) {
                syncWebCookies(cookiesCacheService.loadCookies())
            }
        }

        // Load cookies
        syncWebCookies(cookiesCacheService.loadCookies())
    }

    /**
     * The jar is replaced first, so the later per-cookie adds in syncWebCookies land in an
     * already-cleared jar.
     */
    override fun saveCookies(cookies: List<CookiesList>) {
        cookieJarService.replaceAll(cookies)
        cookiesCacheService.saveCookieList(cookies)
        syncWebCookies(cookies)
    }

    override fun loadCookies() {
        cookieJarService.addCookies(cookiesCacheService.loadCookies())
    }

    override fun storeResponseCookies(httpUrl: HttpUrl, headers: Headers) {
        val cookies = Cookie.parseAll(httpUrl, headers)
        cookiesCacheService.saveCookies(httpUrl, cookies.toMutableList())
        // Reloads the whole cache, not just this response's cookies, so every URL's cookies are
        // re-synced and mirrored to the account.
        val cachedCookies = cookiesCacheService.loadCookies().orEmpty()
        syncWebCookies(cachedCookies)
        // Cached strings are re-parsed against their own URL; strings that fail to parse are
        // dropped.
        cookieMigrationService.saveCookiesToAccount(cachedCookies.flatMap { list ->
            list.cookies.orEmpty().mapNotNull { Cookie.parse(list.url.toHttpUrl(), it) }
        }.toMutableList())
    }

    private fun initWebCookieManager() {
        try {
            val instance = WebkitCookieManager.getInstance()
            instance.setAcceptCookie(true)
            webCookieManager = instance
        } catch (exception: Exception) {
            val underlyingError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            AdvertisingError(
                errorBuilder, 51,
                hashMapOf(
                    "lmd_error_opt_out_of_analytics_tracking" to false,
                    "lmd_error_underlying_error_key" to underlyingError
                )
            )
        }
    }

    private fun syncWebCookies(cookiesList: List<CookiesList>?) {
        if (webCookieManager == null) {
            initWebCookieManager()
        }

        // A null list or null cookie entry is skipped; cookies still reach the jar when the
        // WebView store is unavailable.
        cookiesList?.forEach { cookies: CookiesList ->
            cookies.cookies?.forEach { cookie: String ->
                cookieJarService.addCookie(cookies.url, cookie)
                webCookieManager?.setCookie(cookies.url, cookie)
            }
        }
    }
}
