/*
 * Adds every configured query parameter to each request's URL, keeping its method and body, then
 * sends it through proceedWithCache with FORCE_NETWORK. addQueryParameter appends rather than
 * replaces, so a key already in the URL ends up twice.
 */
package network.client

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

internal class QueryParamInterceptor(
    private val queryParameters: HashMap<String, String>,
    private val helper: NetworkInterceptor,
    private val headersParameters: HashMap<String, String>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlBuilder = request.url.newBuilder()
        for ((key, value) in queryParameters) {
            urlBuilder.addQueryParameter(key, value)
        }
        val requestBuilder = request.newBuilder()
        val urlWithParams = urlBuilder.build()
        val newRequest = requestBuilder
            .url(urlWithParams)
            .method(request.method, request.body)
            .build()
        // Because the factory registers this as a network interceptor, it runs only for calls that
        // reach the network.
        return helper.proceedWithCache(newRequest, chain, CacheControl.FORCE_NETWORK, headersParameters)
    }
}
