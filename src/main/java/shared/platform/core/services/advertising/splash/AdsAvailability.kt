package shared.platform.core.services.advertising.splash

/** Whether ads may be shown (e.g. not for a premium user). */
interface AdsAvailability {
    fun isAvailable(): Boolean
}
