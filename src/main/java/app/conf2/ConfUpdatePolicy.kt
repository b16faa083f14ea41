package app.conf2

import android.content.SharedPreferences
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import logging.Logger
import timeutils.secondsToMillis

class ConfUpdatePolicy<T : AppConfiguration> @Inject constructor(
    internal val confRepository: ConfRepository<T>,
    internal val confSelector: ConfSelector,
    internal val sharedPreferences: SharedPreferences,
) {
    companion object {
        private const val KEY_LAST_UPDATE = "last_conf_update"
        private const val KEY_SUCCESS_STATUS = "last_conf_success_status"
        private const val DEFAULT_SUCCESS = true
    }

    /**
     * Returns `true` when the validity interval of the last update (the failure interval
     * if it failed, the success interval otherwise) has elapsed.
     */
    fun shouldUpdate(manager: ConfManager<T>): Boolean {
        val lastUpdate = sharedPreferences.getLong(KEY_LAST_UPDATE, 0)
        val lastSuccess = sharedPreferences.getBoolean(KEY_SUCCESS_STATUS, DEFAULT_SUCCESS)

        // After a failed update the failure interval applies, otherwise the success interval.
        val validityInterval = when {
            !lastSuccess -> manager.getCurrentConf().failureInterval
            else -> manager.getCurrentConf().successInterval
        }

        val trigger = when {
            // The update is performed if current timestamp is greater than last update timestamp + validity.
            else -> System.currentTimeMillis() > lastUpdate + secondsToMillis(validityInterval)
        }

        Logger.info("Configuration need to update again in ${validityInterval / 60} minutes.")
        return trigger
    }
}
