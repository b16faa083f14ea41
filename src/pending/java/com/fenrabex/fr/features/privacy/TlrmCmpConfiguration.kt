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

    override fun getActive(): Boolean = configurationManager.configuration.cmp?.active ?: true

    override fun getVersion(): Int = configurationManager.configuration.cmp?.version ?: 0

    override fun getCategoriesIds(): Map<String, Int> = configurationManager.configuration.cmp?.categoriesIds
            ?: emptyMap()

    override fun getDisplayTimeout(): Long = configurationManager.configuration.cmp?.displayTimeOut ?: 33696000
}
