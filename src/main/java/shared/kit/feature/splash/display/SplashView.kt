package shared.kit.feature.splash.display

/** The view a splash is shown in (its displayer calls none of its members). */
interface SplashView
