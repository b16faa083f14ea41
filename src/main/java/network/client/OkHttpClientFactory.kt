/*
 * Builds an OkHttpClient from NetworkConfiguration on a shared builder and also creates plain GET
 * requests. It first clears the builder's interceptors, so repeated calls do not stack them. A
 * query-parameter interceptor is always added at network level. A cache-policy interceptor is
 * added only when caching is on, followed by any custom interceptor and then any user-agent
 * interceptor. TLS settings, the cookie jar and the cache are applied last.
 */
package network.client

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CacheControl
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpClientFactory(
    private val networkConfiguration: NetworkConfiguration,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val networkInterceptor: NetworkInterceptor,
) : NetworkBuilderService {

    override fun createClient(): OkHttpClient {
        okHttpClientBuilder.networkInterceptors().clear()
        okHttpClientBuilder.interceptors().clear()

        val headersParameters = networkConfiguration.headersParameters

        val queryParameters = networkConfiguration.queryParameters
        okHttpClientBuilder.addNetworkInterceptor(
            QueryParamInterceptor(
                queryParameters,
                networkInterceptor,
                headersParameters
            ))

        if (networkConfiguration.isCache) {
            okHttpClientBuilder.addInterceptor(
                CacheOverrideInterceptor(
                    networkInterceptor,
                    networkConfiguration.cacheOnly,
                    networkConfiguration.headersParameters
                )
            )
        }
        networkConfiguration.interceptor?.let {
            okHttpClientBuilder.addInterceptor(it)
        }
        networkConfiguration.userAgentInterceptor?.let {
            okHttpClientBuilder.addInterceptor(it)
        }
        val sslContext = SSLContext.getInstance("TLS")
        // Passing null key managers, null trust managers and a null random source makes the
        // context use the JDK defaults.
        sslContext.init(null, null, null)
        sslContext.socketFactory?.let { socketFactory ->
            val trustManager: X509TrustManager? = try {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
                trustManagers[0] as X509TrustManager
            } catch (e: NoSuchAlgorithmException) {
                null
            } catch (e: KeyStoreException) {
                null
            }
            if (trustManager != null) {
                okHttpClientBuilder.sslSocketFactory(socketFactory, trustManager)
            }

            val modernTlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build()
            // OkHttp tries these specs in order for https: modern TLS first, then compatible TLS.
            // CLEARTEXT keeps plain http URLs allowed.
            val tlsSpecs = ArrayList<ConnectionSpec>().apply {
                add(modernTlsSpec)
                add(ConnectionSpec.COMPATIBLE_TLS)
                add(ConnectionSpec.CLEARTEXT)
            }
            okHttpClientBuilder.connectionSpecs(tlsSpecs)
        }

        networkConfiguration.cookieJar?.let { okHttpClientBuilder.cookieJar(it) }
        networkConfiguration.cache?.let { okHttpClientBuilder.cache(it) }
        return okHttpClientBuilder.build()
    }

    override fun createRequest(url: String, control: CacheControl?): Request {
        return Request.Builder()
            .url(url)
            .apply { control?.let { cacheControl(it) } }
            .build()
    }
}
