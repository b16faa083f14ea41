/*
 * Settings for the HTTP client that downloads the configuration: no added query or header
 * parameters, no cache or cookie jar, the injected app-headers interceptor, and a connectivity
 * flag read from the system.
 */
package confsetup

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

/** How the HTTP client that downloads the configuration is set up. */
class NetworkConfigurationProvider @Inject constructor(
    context: Application,
    private val appHeadersInterceptor: AppHeadersInterceptor,
    override val userAgentInterceptor: UserAgentInterceptor,
) : NetworkConfiguration {

    /**
     * Each read builds a new empty map, so entries a caller adds are not kept.
     */
    override val queryParameters: HashMap<String, String>
        get() = HashMap()

    override val headersParameters: HashMap<String, String>
        get() = HashMap()

    override val isCache: Boolean = false

    override val cacheOnly: Boolean = false

    override val cache: Cache? = null

    override val cookieJar: CookieJar? = null

    override val interceptor: Interceptor
        get() = appHeadersInterceptor

    // Connectivity is sampled once, when this configuration is created.
    override val isConnected: Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.run {
            // With no connectivity service, or no capabilities for the active network, the flag is
            // false.
            getNetworkCapabilities(activeNetwork)?.run {
                // Any one listed transport counts; for example, a network carried only over
                // Bluetooth reads false, and none of these checks shows that the internet is
                // reachable.
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            }
        } ?: false
}
