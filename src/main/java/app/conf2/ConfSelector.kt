/*
 * Keeps an in-memory list of configuration options and resolves the current one from an id stored
 * in confPreferences. getAssociatedConfs builds on getCurrentConf, so the stored id must match a
 * configuration already registered through addConfiguration.
 */
package app.conf2

import javax.inject.Inject
import logging.Logger

class ConfSelector @Inject constructor(
    internal val confPreferences: ConfPreferences
) {

    internal val configurations = mutableListOf<ConfigurationOptions>()

    fun addConfiguration(configurationOptions: ConfigurationOptions) {
        configurations.add(configurationOptions)
    }

    fun getAssociatedConfs(): ArrayList<ConfigurationOptions> {
        val associatedConfs = arrayListOf<ConfigurationOptions>()
        // Associated ids with no registered configuration are skipped, and the result keeps the
        // order of associatedConfIds.
        getCurrentConf().associatedConfIds.forEach { item ->
            configurations.find { it.id == item }?.let {
                associatedConfs.add(it)
            }
        }
        return associatedConfs
    }

    fun setCurrentConf(value: ConfigurationOptions) {
        Logger.info("Conf Updated - $value")
        // Only the id is persisted, so value must also be in configurations for getCurrentConf to
        // find it later.
        confPreferences.save(value.id)
    }

    fun getCurrentConf(): ConfigurationOptions {
        val current = confPreferences.getCurrent()
        Logger.debug("Get current Conf - $current")
        // If no registered configuration has the stored id, !! throws NullPointerException; with
        // duplicate ids the first added wins.
        return configurations.find { it.id == current }!!
    }

}
