/*
 * An OkHttp interceptor that asks the UserAgentService for the agent on every request and sends a
 * copy of the request carrying it.
 */
package network.client

import agent.UserAgentService
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Sets the app's User-Agent on every request. */
class UserAgentInterceptor @Inject constructor(private val userAgentService: UserAgentService) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any User-Agent already set rather than adding a second one.
        val request = chain.request().newBuilder()
                .header("User-Agent", userAgentService.getUserAgent())
                .build()
        return chain.proceed(request)
    }
}
