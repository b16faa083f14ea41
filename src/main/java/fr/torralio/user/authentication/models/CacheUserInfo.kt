/*
 * Defines the user record kept in a local cache and serialized to JSON through Moshi's generated
 * adapter. CacheUserInfo holds account details, capping settings, subscription dates, receipt data
 * and quota fields. Nearly all of them are nullable with null defaults, so JSON missing a key
 * decodes to null for that field. The secondary constructor builds a snapshot from a UserProfile
 * by copying its fields, and it stamps the snapshot with the time it was taken.
 */
package fr.torralio.user.authentication.models

import com.squareup.moshi.JsonClass
import fr.torralio.user.subscription.model.ReceiptInfo
import app.user2.UserProfile
import java.util.Date

/**
 * Only version, ghost and remainingQuota are non-null, with fixed defaults of 2, false and 0. When
 * Moshi reads JSON that lacks these keys, the defaults apply, so an entry stored without version
 * decodes as version 2. updatedAt is the one field meant to record when the entry was last
 * refreshed.
 */
@JsonClass(generateAdapter = true)
class CacheUserInfo(

    // User info
    val loginMethod: String? = null,
    val id: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val countryCode: String? = null,
    val postalCode: String? = null,
    val isBetaTester: Boolean? = null,
    val isBetaTesterTTS: Boolean? = null,
    val cappingEnabled: Boolean? = null,
    val cappingMode: String? = null,
    val cappingTolerance: Int? = null,
    val webviewInfo: Map<String, Any>? = null,
    val analyticsInfo: Map<String, Any>? = null,
    val services: List<String>? = null,
    val magentoId: String? = null,
    val productCode: String? = null,
    val selectionCode: String? = null,
    val isStudent: Boolean? = null,
    val isPromoOffer: Boolean? = null,
    val isBeneficiary: Boolean? = null,
    val subscriptionApp: String? = null,
    val subscriptionDevice: String? = null,
    val subscriptionSource: String? = null,
    val subscriptionCardExpirationDate: Date? = null,
    val subscriptionOrderDate: Date? = null,
    val subscriptionBeginDate: Date? = null,
    val subscriptionEndDate: Date? = null,
    val subscriptionRangeDays: Int? = null,
    val fakeMagentoId: String? = null,
    val receiptInfo: ReceiptInfo? = null,
    // Utility value to keep track of the last update
    val updatedAt: Date? = null,
    // Meta info for versioning
    val version: Int = 2,
    val drupalId: String? = null,
    val canalId: String? = null,
    val userCategory: Int? = null,
    val userClass: String? = null,
    val ghost: Boolean = false,
    val remainingQuota: Int = 0,
    // offered articles
    val maxOfferedArticles: Int? = null,
    val twipeToken: String? = null
) {
    // Copies the profile field by field, with a few exceptions: magentoId, productCode and
    // selectionCode take the profile's raw values, ghost comes from isGhost, and updatedAt is set
    // to the current time instead of being copied. version is not passed, so every entry built
    // from a profile gets 2. Because type arguments are erased, the casts on webviewInfo and
    // analyticsInfo only check that each value is a Map or null.
    constructor(user: UserProfile) : this(
        loginMethod = user.loginMethod,
        id = user.id,
        email = user.email,
        firstName = user.firstName,
        lastName = user.lastName,
        countryCode = user.countryCode,
        postalCode = user.postalCode,
        isBetaTester = user.isBetaTester,
        isBetaTesterTTS = user.isBetaTesterTTS,
        cappingEnabled = user.cappingEnabled,
        cappingMode = user.cappingMode,
        cappingTolerance = user.cappingTolerance,
        webviewInfo = user.webviewInfo as Map<String, Any>?,
        analyticsInfo = user.analyticsInfo as Map<String, Any>?,
        services = user.services,
        magentoId = user.rawMagentoId,
        productCode = user.rawProductCode,
        selectionCode = user.rawSelectionCode,
        isStudent = user.isStudent,
        isPromoOffer = user.isPromoOffer,
        isBeneficiary = user.isBeneficiary,
        subscriptionApp = user.subscriptionApp,
        subscriptionDevice = user.subscriptionDevice,
        subscriptionSource = user.subscriptionSource,
        subscriptionCardExpirationDate = user.subscriptionCardExpirationDate,
        subscriptionOrderDate = user.subscriptionOrderDate,
        subscriptionBeginDate = user.subscriptionBeginDate,
        subscriptionEndDate = user.subscriptionEndDate,
        subscriptionRangeDays = user.subscriptionRangeDays,
        fakeMagentoId = user.fakeMagentoId,
        receiptInfo = user.receiptInfo,
        // Utility value to keep track of the last update
        updatedAt = Date(),
        drupalId = user.drupalId,
        canalId = user.canalId,
        userCategory = user.userCategory,
        userClass = user.userClass,
        ghost = user.isGhost,
        remainingQuota = user.remainingQuota,
        maxOfferedArticles = user.maxOfferedArticles,
        twipeToken = user.twipeToken
    )
}
