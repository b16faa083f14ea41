/*
 * Adds headers that describe the operating system, the device and the app to each request passing
 * through, with values read from AppHeadersConfiguration. Each header name gets the configured
 * prefix, and the configuration is released after the headers are built and before the request
 * continues down the chain.
 */
package network.client

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AppHeadersInterceptor(private val appHeadersConfiguration: AppHeadersConfiguration) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
                .addHeader(prefixHeaderName("sys-name"), appHeadersConfiguration.loadSystemInfo())
                .addHeader(prefixHeaderName("sys-version"), appHeadersConfiguration.systemVersion)
                .addHeader(prefixHeaderName("sys-ver-num"), appHeadersConfiguration.systemVersionNumber)
                .addHeader(prefixHeaderName("sys-api-lvl"), appHeadersConfiguration.systemApiLevel)
                .addHeader(prefixHeaderName("device-type"), appHeadersConfiguration.deviceType)
                .addHeader(prefixHeaderName("app-id"), appHeadersConfiguration.loadAppId())
                .addHeader(prefixHeaderName("app-version"), appHeadersConfiguration.loadAppVersion())
                .addHeader(prefixHeaderName("app-ver-num"), appHeadersConfiguration.appVersionNumber)
        // Runs once for every intercepted request, after all of the load calls above have been
        // made.
        appHeadersConfiguration.release()
        return chain.proceed(newRequest.build())
    }

    /**
     * Puts the configured prefix in front of a bare name; for example, a prefix of "x-" turns
     * "app-id" into "x-app-id".
     */
    fun prefixHeaderName(s: String) = "${appHeadersConfiguration.prefix}$s"
}
