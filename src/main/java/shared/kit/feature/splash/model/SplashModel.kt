package shared.kit.feature.splash.model

/** What a splash shows (its displayer reads none of its members). */
interface SplashModel
