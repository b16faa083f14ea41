package shared.kit.feature.splash.advertising

/** Holds the advertising splash's configuration, its store, and whether it was shown. */
interface AdvertisingSplashManager {
    val splashConfiguration: Any
    val splashDataStore: Any
    var splashDisplayed: Boolean
}
