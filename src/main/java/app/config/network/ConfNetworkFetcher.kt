/*
 * Fetches a configuration document over the network and returns its body as text wrapped in
 * Result2. The injected NetworkConfiguration must report a connection before any request is made.
 * NetworkBuilderService builds the request for the options' url and supplies the client that runs
 * it with execute(), so the calling thread blocks until the body has been read.
 */
package app.config.network

import app.conf2.ConfigurationOptions
import errors.ConfError
import app.result.Result2
import network.client.NetworkBuilderService
import network.client.NetworkConfiguration
import java.io.BufferedReader

class ConfNetworkFetcher(
    private val confNetworkConfiguration: NetworkConfiguration,
    private val confNetworkBuilderService: NetworkBuilderService
) {

    fun fetchRemoteConfiguration(configurationOptions: ConfigurationOptions): Result2<ConfError, String> {
        return if (confNetworkConfiguration.isConnected) {
            try {
                val request = confNetworkBuilderService.createRequest(
                    url = configurationOptions.url,
                    control = null
                )
                val response = confNetworkBuilderService.createClient().newCall(request).execute()
                val responseBody = response.body
                when {
                    // A non-2xx status is reported with its own HTTP code; only a successful
                    // response with no body gets the fixed code -2.
                    !response.isSuccessful -> Result2.Failure(error = ConfError.EmbeddedFailure(errorCode = response.code))
                    responseBody == null -> Result2.Failure(error = ConfError.EmbeddedFailure(errorCode = -2))
                    else -> Result2.Success(data = responseBody.byteStream()
                        .bufferedReader()
                        .use(BufferedReader::readText))
                }
            } catch (ex: Exception) {
                // Any exception from building, executing or reading the response becomes a failure
                // carrying that exception, so callers get a Result2 instead of an exception.
                Result2.Failure(error = ConfError.EmbeddedFailure(exception = ex))
            }
        } else {
            Result2.Failure(error = ConfError.NoConnection())
        }
    }
}
