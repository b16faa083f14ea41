package network.client

import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor

/**
 * How the HTTP client of one area (configuration, CMP, editorial, TV program, ...) is set up;
 * read by [OkHttpClientFactory].
 */
interface NetworkConfiguration {
    /** Headers added to every request. */
    val headersParameters: HashMap<String, String>

    /** Query parameters added to every request URL. */
    val queryParameters: HashMap<String, String>

    /** True when responses may be served from the cache. */
    val isCache: Boolean

    /** True when requests without a cache directive must be served from the cache only. */
    val cacheOnly: Boolean

    val cache: Cache?

    val cookieJar: CookieJar?

    /** Application interceptor (headers of the app), if any. */
    val interceptor: Interceptor?

    val userAgentInterceptor: Interceptor?

    /** True when the device has a network connection. */
    val isConnected: Boolean
}
