package app.config

import app.conf2.AppConfiguration
import app.conf2.ConfigurationOptions
import errors.ConfError
import app.result.Result2
import fr.torralio.configuration.ConfManager

class ConfigUpdateAction(
    private val confManager: ConfManager<AppConfiguration>,
    private val options: ConfigurationOptions,
    private val force: Boolean,
) {
    fun execute() {
        val confUpdatePolicy = confManager.confDataUseCase
        val confRepository = confManager.confRepository
        val policyRepository = confUpdatePolicy.confRepository
        val confSelector = confUpdatePolicy.confSelector
        val prefs = confUpdatePolicy.sharedPreferences

        val optionsChanged = confSelector.getCurrentConf() != options
        confSelector.updateConf(options)

        try {
            if (confRepository.isOutdated()) {
                confRepository.clearCache()
            }

            if (!confUpdatePolicy.shouldUpdate(confManager) && !optionsChanged && !force) {
                Result2.Success(false)
                return
            }

            when (val remoteCheck = policyRepository.checkUpdate()) {
                is Result2.Success -> {
                    if (!remoteCheck.data) return
                }
                is Result2.Failure -> return
            }

            when (val newConf = policyRepository.fetch(false)) {
                is Result2.Success -> {
                    prefs.edit()
                        .putLong("last_conf_update", System.currentTimeMillis())
                        .putBoolean("last_conf_success_status", true)
                        .apply()

                    val updateConf = newConf.data
                    val hashChanged = confManager.currentConf?.hash != updateConf.hash
                    if (hashChanged) {
                        confManager.currentConf = updateConf
                        confManager.confObservable.setValue(confManager, ConfManager.confProperties[0], updateConf)
                    }

                    val premiumChanged = confManager.currentConf?.premium != updateConf.premium
                    if (premiumChanged) {
                        confManager.currentConf = updateConf
                        confManager.confObservable.setValue(confManager, ConfManager.confProperties[0], updateConf)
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
