package shared.kit.feature.splash.model

/** Told of a splash's events (its displayer calls none of its members). */
interface SplashCallback
