package shared.kit.feature.splash.model

/** Makes the splash view models (its displayer calls none of its members). */
interface SplashViewModelFactory
