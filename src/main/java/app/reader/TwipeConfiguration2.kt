package app.reader

import com.fenrabex.fr.features.configuration.model.Conf
import com.fenrabex.fr.features.configuration.model.third_parties.TwipeConfiguration
import fr.torralio.configuration.ConfManager
import javax.inject.Inject

/**
 * Configuration of the Twipe reader, injected into the main activity's [app.viewmodel.ConfViewModel]
 * and read by [ReaderController] from the conf already loaded (third_parties.twipe; never fetched here).
 */
class TwipeConfiguration2 @Inject constructor() {

    private var confManager: ConfManager<Conf>? = null

    constructor(confManager: ConfManager<Conf>) : this() {
        this.confManager = confManager
    }

    private fun twipe(): TwipeConfiguration? = confManager?.currentConf?.thirdParties?.twipe

    fun isEnabled(): Boolean = twipe()?.active == true

    fun backgroundColor(): Int = android.graphics.Color.WHITE

    fun isDoublePageEnabled(): Boolean = twipe()?.twoPagesEnabled == true

    fun archiveDays(): Int? = twipe()?.validArchiveDays

    fun regionToken(): String? = twipe()?.defaultRegionToken
}
