package source

import keyvalue.KeyValue

/**
 * Analytics source of the last sign-up step (account created: subscribe or go on) and of the screens opened from it.
 */
object PtvScreenState : KeyValue("signup_final_step", null) {

    /** The last sign-up step screen. */
    val DEFAULT: KeyValue = this
}
