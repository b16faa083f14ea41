/*
 * Chooses the cache policy for a request and falls back to the network when the first attempt
 * fails. A request with no Cache-Control directive gets only-if-cached when cacheOnly is set, or
 * an empty policy otherwise, and any explicit directive is kept. The request goes through
 * NetworkInterceptor.proceedWithCache, and an unsuccessful response is closed and replaced by a
 * FORCE_NETWORK attempt unless only-if-cached was in force.
 */
package network.client

import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

internal class CacheOverrideInterceptor(private val helper: NetworkInterceptor, private val cacheOnly : Boolean,
                               private val headersParameters: HashMap<String, String>
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val cacheControlFromRequest = chain.request().cacheControl
        // True when the request carries no cache directive at all
        val isDefaultCacheControl = !cacheControlFromRequest.noCache && !cacheControlFromRequest.noStore &&
                cacheControlFromRequest.maxAgeSeconds == -1 && cacheControlFromRequest.sMaxAgeSeconds == -1 &&
                !cacheControlFromRequest.isPrivate && !cacheControlFromRequest.isPublic &&
                !cacheControlFromRequest.mustRevalidate && cacheControlFromRequest.maxStaleSeconds == -1 &&
                cacheControlFromRequest.minFreshSeconds == -1 && !cacheControlFromRequest.onlyIfCached &&
                !cacheControlFromRequest.noTransform && !cacheControlFromRequest.immutable
        val control: CacheControl = if (isDefaultCacheControl) {
            CacheControl.Builder().apply {
                if (cacheOnly) {
                    onlyIfCached()
                }
            }.build()
        } else {
            cacheControlFromRequest
        }

        val response = helper.proceedWithCache(originalRequest, chain, control, headersParameters)

        val isOnlyIfCached = control.onlyIfCached
        // Under only-if-cached, a cache miss comes back unsuccessful and is returned as is rather
        // than retried over the network.
        if (!response.isSuccessful && !isOnlyIfCached) {
            // The failed response is closed before the retry so its body is released.
            response.close()
            return helper.proceedWithCache(originalRequest, chain, CacheControl.FORCE_NETWORK, headersParameters)
        }
        return response
    }
}
