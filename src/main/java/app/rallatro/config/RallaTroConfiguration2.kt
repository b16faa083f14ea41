package app.rallatro.config

/** Gives the configuration of the RallaTro prestitial. */
interface RallaTroConfiguration2 {

    fun refresh()

    fun reset()

    /**
     * Null when no prestitial configuration is available; callers must handle that.
     */
    fun createAdParams(): RallaTroPrestitialConfiguration?

    fun interstitialConfig(): RallaTroPrestitialConfiguration?

    fun getSiteId(): Int?

    fun getLoadTimeout(): Double?

    fun isActive(): Boolean
}
