/*
 * Adapts ConfNetworkFetcher to the ConfDataSource contract: the fetched text is logged and handed
 * to the injected ConfigParser, which builds the typed configuration model. Fetch failures are
 * logged and passed through with the same error, while an exception from the parser or the cast
 * becomes an ApiFailure with code -1.
 */
package app.config.network

import app.conf.ConfDataSource
import app.conf.ConfigParser
import app.conf2.AppConfiguration
import app.conf2.ConfigurationOptions
import errors.ConfError
import logging.Logger
import app.result.Result2
import error.embedded.ApiFailure
import javax.inject.Inject

class NetworkConfDataSource<ConfModel : AppConfiguration> @Inject constructor(
    private val confService: ConfNetworkFetcher,
    private val configurationParser: ConfigParser<ConfModel>
) : ConfDataSource<ConfModel> {

    override fun fetchConf(conf: ConfigurationOptions): Result2<ConfError, ConfModel> {
        return try {
            val confData = confService.fetchRemoteConfiguration(conf)

            if (confData is Result2.Failure) {
                Logger.log("[CONFIGURATION] ${confData.error}")
                Result2.Failure(confData.error)
            } else {
                val confDataStringObject = (confData as Result2.Success).data
                // The whole response body is written to the log before parsing.
                Logger.log("[CONFIGURATION] $confDataStringObject")
                Result2.Success(configurationParser.parse(confDataStringObject))
            }
        } catch (e: Exception) {
            Result2.Failure(ApiFailure(-1, e.message))
        }
    }

    /**
     * Reports the network source as available for every option set, whatever the connection state.
     */
    override fun isAvailable(conf: ConfigurationOptions): Boolean {
        return true
    }

    override fun saveConf(conf: ConfModel, path: ConfigurationOptions): Result2<ConfError, Boolean> {
        // error() throws IllegalStateException, so saves must never be routed to this source.
        error("You can't save conf on network (non sense)")
    }
}
