/*
 * Runs one configuration refresh and can be used as a suspend function of a coroutine scope. It
 * records the requested options on the selector and clears the repository's configuration when
 * remote configuration is enabled. It goes on only when the update policy asks for it, the options
 * differ or force is set. After a positive refresh, a fetched configuration is published to the
 * manager and a timestamp with a success status goes to shared preferences. A failed fetch writes
 * the timestamp with a false status, and exceptions from these steps are caught inside execute.
 */
package app.config

import app.conf2.AppConfiguration
import app.conf2.ConfigurationOptions
import errors.ConfError
import app.result.Result2
import fr.torralio.configuration.ConfManager
import kotlinx.coroutines.CoroutineScope

class ConfigUpdateAction<T : AppConfiguration>(
    private val confManager: ConfManager<T>,
    private val options: ConfigurationOptions,
    private val force: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    fun execute() {
        val confUpdatePolicy = confManager.confDataUseCase
        val confRepository = confManager.confRepository
        val policyRepository = confUpdatePolicy.confRepository
        val confSelector = confUpdatePolicy.confSelector
        val prefs = confUpdatePolicy.sharedPreferences

        // This comparison must come before setCurrentConf below, because afterwards the selector
        // holds options and the result would always be false.
        val optionsChanged = confSelector.getCurrentConf() != options
        confSelector.setCurrentConf(options)

        try {
            if (confRepository.isRemoteConfEnabled) {
                confRepository.clearConf()
            }

            if (!confUpdatePolicy.shouldUpdate(confManager) && !optionsChanged && !force) {
                Result2.Success(false)
                return
            }

            when (val remoteCheck = policyRepository.refreshConfs()) {
                is Result2.Success -> {
                    // A refresh that reports false, or that fails, stops here without writing
                    // anything to preferences.
                    if (!remoteCheck.data) return
                }
                is Result2.Failure -> return
            }

            when (val newConf = policyRepository.getConf(false)) {
                is Result2.Success -> {
                    prefs.edit()
                        .putLong("last_conf_update", System.currentTimeMillis())
                        .putBoolean("last_conf_success_status", true)
                        .apply()

                    val updateConf = newConf.data
                    val hashChanged = confManager.currentConf?.hash != updateConf.hash
                    if (hashChanged) {
                        confManager.currentConf = updateConf
                        confManager.confObservable = updateConf
                    }

                    // This runs after the hash update, so when the hash changed, currentConf
                    // already equals updateConf and this is false. It publishes again only when
                    // the hash matches but premium differs.
                    val premiumChanged = confManager.currentConf?.premium != updateConf.premium
                    if (premiumChanged) {
                        confManager.currentConf = updateConf
                        confManager.confObservable = updateConf
                    }
                }
                is Result2.Failure -> {
                    prefs.edit()
                        .putLong("last_conf_update", System.currentTimeMillis())
                        .putBoolean("last_conf_success_status", false)
                        .apply()
                }
            }
        } catch (e: Exception) {
            Result2.Failure(
                ConfError.EmbeddedFailure(null, null, e, 7),
            )
        }
    }
}
