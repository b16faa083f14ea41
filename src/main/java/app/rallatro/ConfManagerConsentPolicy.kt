package app.rallatro

import app.cmp.service.CmpService
import consent.ConsentPurpose
import consent.ConsentStatus
import app.smartads.RallaTroPreferences
import com.fenrabex.fr.features.configuration.model.Conf
import fr.torralio.configuration.ConfManager
import javax.inject.Inject

class ConfManagerConsentPolicy @Inject constructor(
    private val confManager: ConfManager<Conf>,
    private val cmpService: CmpService,
    rallaTroPreferences: RallaTroPreferences
) : SmartHelper{

    override fun isAdsAllowed(): Boolean {
        // Ads are allowed when the configuration enables non-personalized ads or the user allowed
        // the ADS consent purpose; a missing thirdParties or smart section counts as not enabled.
        return (confManager.getCurrentConf().thirdParties?.smart?.nonPersonalizedAds ?: false)
            || cmpService.getConsentStatus(ConsentPurpose.ADS) == ConsentStatus.ALLOWED
    }
}
