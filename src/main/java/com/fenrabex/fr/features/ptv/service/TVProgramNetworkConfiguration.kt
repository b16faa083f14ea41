/*
 * Supplies the network settings used for TV program requests. These are the named cache, the app
 * headers and user agent interceptors, no extra headers or query parameters, no cookie jar, and a
 * connectivity flag read at construction.
 */
package com.fenrabex.fr.features.ptv.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import javax.inject.Inject
import javax.inject.Named
import network.client.AppHeadersInterceptor
import network.client.NetworkConfiguration
import network.client.UserAgentInterceptor
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor
import app.auth.UserInfoService

class TVProgramNetworkConfiguration @Inject constructor(
    @Named("tvProgramCache") defaultCache: Cache,
    context: Context,
    appHeadersInterceptor: AppHeadersInterceptor,
    userAgentInterceptor: UserAgentInterceptor,
    val userInfoService: UserInfoService
) : NetworkConfiguration {

    /**
     * Each read builds a new empty map, so changes a caller makes to it are not kept.
     */
    override val headersParameters: HashMap<String, String>
        get() {
            return hashMapOf()
        }

    override val queryParameters: HashMap<String, String>
        get() {
            return hashMapOf()
        }

    override val cacheOnly = false
    override val cookieJar: CookieJar? = null
    override val isCache: Boolean = false

    override val cache: Cache = defaultCache

    // Evaluated once, when the configuration is created
    override val isConnected: Boolean = run {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkCapabilities =
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // True only when the active network reports a Wi-Fi Aware, cellular, Wi-Fi, Ethernet or
        // VPN transport. A missing connectivity service or no active network gives false.
        networkCapabilities != null &&
            (
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                )
    }

    /**
     * The app headers interceptor serves as the general interceptor.
     */
    override val interceptor: Interceptor = appHeadersInterceptor

    override val userAgentInterceptor: Interceptor = userAgentInterceptor
}
