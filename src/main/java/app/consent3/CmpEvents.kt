package app.consent3

import keyvalue.KeyValue

/** Analytics sources of the CMP screen. */
object CmpEvents {

    /** The CMP shown by the app because the user's consents are due. */
    val displaySource: KeyValue = KeyValue("cmp", "display")
}
