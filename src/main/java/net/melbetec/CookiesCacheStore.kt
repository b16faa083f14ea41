package net.melbetec

import android.content.SharedPreferences
import fr.torralio.user.CookiesList
import okhttp3.Cookie
import okhttp3.HttpUrl
import prefs.ext.putPreference

/**
 * An implementation of [CookiesCache]
 */
class CookiesCacheStore(
    private val cookiesPrefs: SharedPreferences,
    private val cookieListMapper: CookieListMapper
) : CookiesCache
{

    /**
     * Save the cookies in the cache
     *
     * @param httpUrl the httpUrl
     * @param cookies the cookies
     */
    override fun saveCookies(httpUrl: HttpUrl, cookies: MutableList<Cookie>) {
        val cookiesString = cookies.map { it.toString() }.toMutableList()
        val originUrl = httpUrl.toUrl().toString()
        val cookieList = loadCookies().orEmpty().filter { it.url != originUrl } + CookiesList(originUrl, cookiesString)
        val serializedCookies = cookieListMapper.serialize(cookieList)
        cookiesPrefs.putPreference(COOKIES_SAVE_KEY, serializedCookies)
    }

    /**
     * Load cookies from the cache
     *
     * @return a list of cookies or null
     */
    override fun loadCookies(): List<CookiesList>? {
        val jsonCookies = cookiesPrefs.getString(COOKIES_SAVE_KEY, null) ?: return null
        return cookieListMapper.deserialize(jsonCookies)
    }

    /**
     * Save a list of cookies
     *
     * @param cookies the cookies
     */
    override fun saveCookieList(cookies: List<CookiesList>) {
        val cookiesString = cookieListMapper.serialize(cookies)
        cookiesPrefs.putPreference(COOKIES_SAVE_KEY, cookiesString)
    }

    companion object {
        private const val COOKIES_SAVE_KEY = "cookies_service_key"
    }

}
