/*
 * Provides the OkHttp settings for editorial network clients: a named article cache that is always
 * on, the app header interceptor, and a cookie jar handed out only while the user has an id.
 * Connectivity is checked once, at construction, by inspecting the active network's transports,
 * and the result is kept in isConnected.
 */
package app.services

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.auth.UserInfoService
import javax.inject.Inject
import javax.inject.Named
import net.melbetec.CookieJarService
import network.client.AppHeadersInterceptor
import network.client.NetworkConfiguration
import network.client.UserAgentInterceptor
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor

class HttpClientConfigImpl @Inject constructor(
    @param:Named("editorialArticleCache")
    private val defaultCache: Cache,
    context: Application,
    private val appHeadersInterceptor: AppHeadersInterceptor,
    override val userAgentInterceptor: UserAgentInterceptor,
    private val userInfoService: UserInfoService,
    private val cookieJarService: CookieJarService,
) : NetworkConfiguration {

    override val cache: Cache
        get() = defaultCache

    override val cacheOnly: Boolean
        get() = false
    override val isCache: Boolean
        get() = true

    /**
     * Evaluated on every read, so logging in or out changes what the next read returns. Users
     * without an id get null.
     */
    override val cookieJar: CookieJar?
        get() = if (userInfoService.getUser().hasUserId()) cookieJarService else null

    override val headersParameters: HashMap<String, String> = HashMap()

    override val interceptor: Interceptor
        get() = appHeadersInterceptor

    /**
     * Set once in init and never refreshed, so it reflects connectivity at the moment this object
     * was built.
     */
    override val isConnected: Boolean

    override val queryParameters: HashMap<String, String> = HashMap()

    init {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        isConnected = connectivityManager?.let {
            // No active network, or no capabilities for it, ends the let block with false.
            val activeNetwork = it.activeNetwork ?: return@let false
            val networkCapabilities = it.getNetworkCapabilities(activeNetwork) ?: return@let false
            // Any one of these five transports counts as connected; a network with none of them
            // leaves the value false.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } ?: false
    }
}
