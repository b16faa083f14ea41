package adconfig

import app.rallatro.config.RallaTroConfiguration2 as SmartAdConfiguration
import app.smartads.RallaTroPreferences as SmartAdPreferences
import com.fenrabex.fr.core.conf.domain.model.conf.RallatroSplash
import java.util.Date
import timeutils.secondsToMillis

/** Tells whether the RallaTro prestitial is to be shown when the app comes back to the foreground. */
class SmartAdAdvertisingHelper(
    val configuration: SmartAdConfiguration,
    private val preferences: SmartAdPreferences,
) {
    /** Set once the RallaTro ad was shown or failed. */
    var isHandled = false

    /** Whether the RallaTro screen is being displayed. */
    var isDisplayed = false

    /**
     * True when the prestitial is active, not displayed yet, and the app was closed longer than its time
     * interval ago; the prestitial is then counted as displayed.
     */
    fun shouldDisplayAdvertising(): Boolean {
        if (isDisplayed || !configuration.isActive()) return false
        val adParams = configuration.createAdParams() ?: return false
        if (!adParams.ignoreSplashTimeInterval) {
            val closeDate = preferences.consentDate ?: return false
            val interval = adParams.timeInterval?.let { secondsToMillis(it) }
                ?: RallatroSplash.DEFAULT_LAUNCH_INTERVAL.toLong()
            if (!closeDate.before(Date(System.currentTimeMillis() - interval))) return false
        }
        isDisplayed = true
        return true
    }
}
