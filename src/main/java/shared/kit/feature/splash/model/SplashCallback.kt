package shared.kit.feature.splash.model

/** Told of a splash's events by its displayer. */
interface SplashCallback {
    fun onEvent(event: SplashEvent)
}
