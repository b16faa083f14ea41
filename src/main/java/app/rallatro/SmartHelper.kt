package app.rallatro

/** Tells whether the Smart ads may be shown. */
interface SmartHelper {

    /**
     * When false, callers must not show any Smart ad.
     */
    fun isAdsAllowed(): Boolean
}
