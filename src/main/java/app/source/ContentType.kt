package app.source

import keyvalue.KeyValue

/**
 * Analytics source of the sign-in screen and of the screens opened from it.
 */
object ContentType : KeyValue("sign_in", null) {

    /** The sign-in screen. */
    val SIGN_IN: KeyValue = this

    /** The account actions of the sign-in screen (Google sign-in, closing the account flow). */
    val ACCOUNT: KeyValue = KeyValue("sign_in", "account")
}
