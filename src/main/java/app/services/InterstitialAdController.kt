/*
 * Connects the editorial ad hooks to the interstitial service. Observers are added to and removed
 * from it, and a scheme refresh is passed as the callback of showInterstitial.
 */
package app.services

import adstorage.RallaTroInterstitialService
import javax.inject.Inject
import editorial.AdsObserver
import editorial.EditorialAds
import editorial.LmdEditorialSchemeService

class InterstitialAdController @Inject constructor(
    private val lmdEditorialSchemeService: LmdEditorialSchemeService,
    private val rallaTroInterstitialService: RallaTroInterstitialService
) : EditorialAds {

    override fun addObserver(observer: AdsObserver) {
        rallaTroInterstitialService.addObserver(observer)
    }

    override fun removeObserver(observer: AdsObserver) {
        rallaTroInterstitialService.removeObserver(observer)
    }

    /**
     * Whether and when the scheme refresh runs depends on how showInterstitial handles its
     * callback.
     */
    override fun refreshScheme() {
        rallaTroInterstitialService.showInterstitial { lmdEditorialSchemeService.refresh() }
    }
}
