package com.torralio.fr.cmp

/**
 * Interface that defines methods related to analytics tracking.
 */
interface CmpModuleAnalyticsCallback {
    /** Track the display of the CMP on the screen. */
    fun trackCMPDisplay()

    /** Track the consent status changed. */
    fun trackConsentStatusChanged()
}
