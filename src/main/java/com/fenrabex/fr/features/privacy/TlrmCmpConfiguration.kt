/*
 * Supplies CmpConfiguration values from the app's Conf held by ConfManager, re-reading the
 * configuration on every property access so nothing is cached here.
 */
package com.fenrabex.fr.features.privacy

import com.torralio.android.configuration.ConfManager
import com.torralio.fr.cmp.CmpConfiguration
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import javax.inject.Inject

/**
 *
 * {@link CmpConfiguration} implementation
 */
class TlrmCmpConfiguration @Inject constructor(
    private val configurationManager: ConfManager<Conf>
) : CmpConfiguration {

    /**
     * A missing cmp section or active flag leaves consent handling on rather than off.
     */
    override val active: Boolean get() = configurationManager.getConfiguration().cmp?.active ?: true

    override val version: Int get() = configurationManager.getConfiguration().cmp?.version ?: 0

    override val categoriesIds: Map<String, Int> get() = configurationManager.getConfiguration().cmp?.categoriesIds
            ?: emptyMap()

    override val displayTimeout: Long get() = configurationManager.getConfiguration().cmp?.displayTimeOut ?: 33696000
}
