package network.client

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Builds the HTTP client and the requests of one area, from its [NetworkConfiguration].
 */
interface NetworkBuilderService {
    fun createClient(): OkHttpClient

    /** A GET request of [url], with the cache directive [control] when given. */
    fun createRequest(url: String, control: CacheControl?): Request
}
