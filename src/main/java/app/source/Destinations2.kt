package app.source

import keyvalue.KeyValue

/**
 * Analytics source of the step shown after a subscription (create an account or sign in) and of the screens opened from it.
 */
object Destinations2 : KeyValue("subscribe_next_step", null) {

    /** The subscription next step screen. */
    val subscribeNextStep: KeyValue = this
}
