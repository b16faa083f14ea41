package shared.platform.core.services.advertising.splash

/** Where the splash's data (e.g. the app's close date) is stored. */
interface SplashDataStore {
    val preferencesStore: Any
}
