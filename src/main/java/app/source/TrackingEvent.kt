package app.source

import keyvalue.KeyValue

/**
 * Analytics source of the profile screen and of the screens opened from it.
 */
object TrackingEvent : KeyValue("profile", null) {

    /** The profile screen. */
    val PROFILE: KeyValue = this

    /** The default source of the profile screen's events. */
    val DEFAULT: KeyValue = this

    /** A page displayed from the profile screen. */
    val DISPLAY: KeyValue = KeyValue("profile", "display")
}
