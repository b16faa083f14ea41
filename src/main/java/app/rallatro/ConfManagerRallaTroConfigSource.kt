/*
 * Reads ad settings from the current remote configuration and turns them into prestitial
 * parameters and an on/off switch. Consent for the ADS purpose is checked through the consent
 * service alongside configuration flags. Every getter reads the configuration afresh on each call,
 * so refresh and reset have no state to act on.
 */
package app.rallatro

import app.cmp.service.CmpService
import consent.ConsentPurpose
import consent.ConsentStatus
import app.rallatro.config.RallaTroConfiguration2
import app.rallatro.config.RallaTroPrestitialConfiguration
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import javax.inject.Inject

class ConfManagerRallaTroConfigSource @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val cmpService: CmpService
) : RallaTroConfiguration2 {

    override fun refresh() {

    }

    override fun reset() {
        // Do nothing
    }

    override fun createAdParams(): RallaTroPrestitialConfiguration? {
        val pageId = confManager.getCurrentConf().thirdParties?.smart?.splash?.pageId
        val formatId = confManager.getCurrentConf().thirdParties?.smart?.splash?.formatId

        // A null site id gives null != false, so it is rejected like any id below 1; for example
        // siteId 5, pageId present and formatId 0 still returns null.
        return if (getSiteId()?.let { it < 1 } != false) {
            null
        } else if (pageId == null) {
            null
        } else if (formatId == null || formatId < 1) {
            null
        } else {
            // Interval and close-button timeout stay nullable and are passed through unchecked.
            RallaTroPrestitialConfiguration(
                pageId = pageId,
                formatId = formatId,
                timeInterval = confManager.getCurrentConf().thirdParties?.smart?.splash?.timeInterval,
                closeButtonTimeout = confManager.getCurrentConf().thirdParties?.smart?.splash?.closeButtonTimeout
            )


        }
    }

    // The configuration carries no interstitial ad
    override fun interstitialConfig(): RallaTroPrestitialConfiguration? = null

    override fun getSiteId(): Int? {
        return confManager.getCurrentConf().thirdParties?.smart?.siteId
    }

    override fun getLoadTimeout(): Double? {
        return confManager.getCurrentConf().thirdParties?.smart?.loadTimeout
    }

    override fun isActive(): Boolean {
        val rallaTroEnabled = confManager.getCurrentConf().thirdParties?.smart?.active ?: false
        val isAdsAllowed = cmpService.getConsentStatus(ConsentPurpose.ADS) == ConsentStatus.ALLOWED
        val isNonPersonalizedAdsAllowed = confManager.getCurrentConf().thirdParties?.smart?.nonPersonalizedAds ?: false

        // Active needs the configuration's active flag plus either non-personalized ads or granted
        // ad consent; a missing active flag disables it even when consent was granted.
        return rallaTroEnabled && (isNonPersonalizedAdsAllowed || isAdsAllowed)
    }

}
