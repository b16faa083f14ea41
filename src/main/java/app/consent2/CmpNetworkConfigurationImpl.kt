/*
 * Network settings for the CMP's HTTP client: no cache, no cookie jar, empty query and header
 * maps, and the app-headers and user-agent interceptors. Connectivity is checked once, in the
 * constructor, and that result is what isConnected reports from then on.
 */
package app.consent2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject
import network.client.AppHeadersInterceptor
import network.client.NetworkConfiguration
import network.client.UserAgentInterceptor
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor

class CmpNetworkConfigurationImpl @Inject constructor(
    context: Application,
    val appHeadersInterceptor: AppHeadersInterceptor,
    private val userAgentInterceptorImpl: UserAgentInterceptor
) : NetworkConfiguration {

    /**
     * A new empty map is built on each access, so entries put into it are lost on the next read.
     */
    override val queryParameters: HashMap<String, String>
        get() = HashMap()

    override val headersParameters: HashMap<String, String>
        get() = HashMap()

    override val isCache: Boolean
        get() = false

    /**
     * Reports the value captured at construction, so later network changes are not reflected.
     */
    override val isConnected: Boolean
        get() = connected

    override val cache: Cache?
        get() = null

    override val cacheOnly: Boolean
        get() = false

    override val userAgentInterceptor: Interceptor?
        get() = userAgentInterceptorImpl

    override val interceptor: Interceptor
        get() = appHeadersInterceptor

    override val cookieJar: CookieJar? = null

    private val connected: Boolean

    init {
        // A missing ConnectivityManager, no active network or no capabilities all give false.
        // Otherwise any of the five listed transports counts as connected.
        connected = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.run {
                getNetworkCapabilities(activeNetwork)?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                }
        } ?: false
    }
}
