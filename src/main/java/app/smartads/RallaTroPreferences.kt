package app.smartads

import java.util.Date

/** The stored preferences of the RallaTro ads. */
interface RallaTroPreferences {

    /**
     * Null when no consent date has been stored yet.
     */
    val consentDate: Date?
}
