package shared.kit.feature.splash.advertising

/** A screen that can show the advertising splash when the app comes back to the foreground. */
interface AdvertisingScreen {
    fun isSplashExcluded(): Boolean
    fun displaySplash()
}
