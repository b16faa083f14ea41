package analytics.piano

import android.content.SharedPreferences
import app.cmp.service.CmpService
import analytics.piano.client.PianoClient
import consent.ConsentPurpose
import consent.ConsentStatus
import javax.inject.Named

class PianoConsentStatusProvider(
    @param:Named("pianoSharedPreferences") val preferences: SharedPreferences,
    val cmpService: CmpService
) {
    fun resolveConsentStatus(): PianoClient.ConsentStatus {
        val isOptOut = this.preferences.getBoolean("fr.fenrabex.Piano.optOut", false)
        val canUseAnalytics = cmpService.getConsentStatus(ConsentPurpose.ANALYTICS)
        return when {
            isOptOut == true -> PianoClient.ConsentStatus.OPTOUT
            canUseAnalytics != ConsentStatus.ALLOWED -> PianoClient.ConsentStatus.EXEMPT
            else -> PianoClient.ConsentStatus.OPTIN
        }
    }
}
