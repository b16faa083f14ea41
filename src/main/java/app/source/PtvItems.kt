package app.source

import keyvalue.KeyValue

/**
 * Analytics source of the sign-up (account creation) screens and of the screens opened from them.
 */
object PtvItems : KeyValue("sign_up", null) {

    /** The sign-up screen. */
    val SIGN_UP: KeyValue = this

    /** The content section of the sign-up screen. */
    val PTV_ITEMS: KeyValue = this
}
