package shared.platform.core.services.advertising.splash

import com.fenrabex.fr.core.conf.domain.model.conf.Conf

/** What decides whether the advertising splash is shown: ads availability, the user's consent, the conf. */
interface SplashAdvertisingConfiguration {
    val adsAvailability: Any
    val userConsent: UserConsent
    val confManager: ConfSource

    fun isSplashEnabled(): Boolean

    /** The current conf (the advertising splash activity reads its close button's timeout from it). */
    fun getConfig(): Conf = confManager.currentConf()

    /** The user's consent to ads. */
    interface UserConsent {
        fun isGranted(): Boolean
    }

    /** Gives the current conf. */
    interface ConfSource {
        fun currentConf(): Conf
    }
}
