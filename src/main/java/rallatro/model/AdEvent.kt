package rallatro.model

import app.advertising.error.AdvertisingError

/** What the ad SDK tells about the RallaTro ad. */
sealed class AdEvent {

    object AdLoaded : AdEvent()

    object AdShown : AdEvent()

    class AdFailed(val error: AdvertisingError) : AdEvent()

    object AdDismissed : AdEvent()
}
