/*
 * Maps the stored opt-out flag and the analytics consent from the CMP onto a Piano consent status.
 */
package analytics.piano

import android.content.SharedPreferences
import app.cmp.service.CmpService
import consent.ConsentPurpose
import consent.ConsentStatus
import ek.q_2
import javax.inject.Named

class PianoConsentStatusProvider(
    @param:Named("pianoSharedPreferences") val preferences: SharedPreferences,
    val cmpService: CmpService
) {
    fun resolveConsentStatus(): q_2.c_2 {
        // A missing key reads as not opted out.
        val isOptOut = this.preferences.getBoolean("fr.fenrabex.Piano.optOut", false)
        val canUseAnalytics = cmpService.getConsentStatus(ConsentPurpose.ANALYTICS)
        // An opt-out wins over any consent; otherwise anything but ALLOWED gives EXEMPT.
        return when {
            isOptOut == true -> q_2.c_2.OPTOUT
            canUseAnalytics != ConsentStatus.ALLOWED -> q_2.c_2.EXEMPT
            else -> q_2.c_2.OPTIN
        }
    }
}
