package app.version

import logging.Logger

/**
 * A class to help with handling code migrations between updates
 */
class VersionMigrationChecker(
    /**
     * Needed Input Services to handle comparaison
     */
    private val configuration: AppVersionTrackingConfiguration
    ) : AppVersionTrackingService {


    override fun recordCurrentVersion() {
        configuration.saveVersionCode(configuration.installedVersionCode)
    }

    override fun isFirstLaunchSinceUpdate(): Boolean {
        Logger.info(" First launch since update -> " + (configuration.get() < 350000078L))
        return configuration.get() < 350000078L
    }

    override val hasUpdated: Boolean
        get() = configuration.get() < configuration.installedVersionCode

}
