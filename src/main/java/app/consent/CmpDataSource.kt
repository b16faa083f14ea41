package app.consent

import java.util.Date

/** Stores the consents the user gave in the CMP, with the IAB TCF values the CMP writes. */
interface CmpDataSource {

    val categories: Map<String, Any?>

    val version: Int?

    fun initialize()

    fun consentString(): String?

    fun lastUpdate(): Date?

    fun userId(): String?

    fun cmpId(): Int?

    fun cmpVersion(): Int?

    fun setPreferences(preferences: Map<String, Any?>)

    fun setCategories(categories: Map<String?, Any?>)

    fun setLastUpdate(lastUpdate: Date)

    fun setVersion(version: Int)

    fun setUserId(userId: String)
}
