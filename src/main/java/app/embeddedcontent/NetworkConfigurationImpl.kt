/*
 * Network settings for the embedded-content HTTP client. The client gets no HTTP cache, the
 * app-headers interceptor, and fresh empty header and query maps. It sends cookies only while the
 * current user has an id. Connectivity is captured once at construction.
 */
package app.embeddedcontent

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.auth.UserInfoService
import javax.inject.Inject
import net.melbetec.CookieJarService
import network.client.AppHeadersInterceptor
import network.client.NetworkConfiguration
import network.client.UserAgentInterceptor
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor

class NetworkConfigurationImpl @Inject constructor(
    context: Application,
    private val appHeadersInterceptor: AppHeadersInterceptor,
    override val userAgentInterceptor: UserAgentInterceptor,
    private val userInfoService: UserInfoService,
    private val cookieJarService: CookieJarService,
) : NetworkConfiguration {

    // Connectivity is sampled once, when this configuration is created.
    private val connected = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        ?.let { connectivityManager -> connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) }
        ?.let { networkCapabilities ->
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } ?: false

    /**
     * No cache is supplied, in line with isCache and cacheOnly both being false.
     */
    override val cache: Cache?
        get() = null

    override val cacheOnly: Boolean = false

    /**
     * Evaluated on every read, so the user's state at that moment decides whether cookies are
     * sent.
     */
    override val cookieJar: CookieJar?
        get() = if (userInfoService.getUser().hasUserId()) {
            cookieJarService
        } else {
            null
        }

    /**
     * Each read returns a new empty map, so entries a caller adds are not kept.
     */
    override val headersParameters: HashMap<String, String>
        get() = HashMap()

    override val interceptor: Interceptor?
        get() = appHeadersInterceptor

    override val isCache: Boolean = false

    /**
     * False when the connectivity service is unavailable, when there is no active network, or when
     * none of the five listed transports is present. The value never updates afterwards.
     */
    override val isConnected: Boolean = connected

    override val queryParameters: HashMap<String, String>
        get() = hashMapOf()
}
