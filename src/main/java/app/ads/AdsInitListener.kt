/*
 * Handles the Google Mobile Ads initialization-complete callback, reading
 * SASGoogleMobileAdsAdapterBase.a and building a message from the reported status.
 */
package app.ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.smartadserver.android.library.mediation.google.SASGoogleMobileAdsAdapterBase

class AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        val googleMobileAds = SASGoogleMobileAdsAdapterBase.a
        val message = "Google mobile ads onInitializationComplete : $status"
    }
}
