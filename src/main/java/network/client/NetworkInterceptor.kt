package network.client

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import javax.inject.Inject

/**
 * Sends a request down the interceptor chain with a cache directive and the headers of the area.
 */
open class NetworkInterceptor @Inject constructor() {

    open fun proceedWithCache(
        request: Request,
        chain: Interceptor.Chain,
        control: CacheControl,
        headersParameters: HashMap<String, String>
    ): Response {
        val builder = request.newBuilder().cacheControl(control)
        for ((name, value) in headersParameters) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
