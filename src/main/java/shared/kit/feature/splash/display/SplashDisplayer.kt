package shared.kit.feature.splash.display

import shared.kit.feature.splash.model.SplashModel

/** Shows an advertising splash described by a [SplashModel]. */
interface SplashDisplayer {
    fun showSplash(modelView: SplashModel)
}
