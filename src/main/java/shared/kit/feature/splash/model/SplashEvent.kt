package shared.kit.feature.splash.model

import app.advertising.error.LmdError

/** What a splash displayer tells its presenter (written from the Smart splash displayer, which sends them). */
sealed interface SplashEvent

/** The splash ad is shown. */
object SplashReadyEvent : SplashEvent

/** The splash ad was closed. */
object SplashDismissedEvent : SplashEvent

/** The splash ad could not be loaded or shown. */
class SplashErrorEvent(val error: LmdError) : SplashEvent
