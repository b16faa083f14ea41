/*
 * Holds the signed-in user's profile and derives access from it. A user has access when the
 * premium service is among its services or its store receipt shows an active subscription for that
 * service. Product and selection codes prefer the raw values and fall back to the receipt's active
 * subscription. The access level checks the premium service first, then the store subscription,
 * then an account id.
 */
package app.user2

import fr.torralio.user.subscription.model.ReceiptInfo
import java.security.MessageDigest
import java.util.Date

data class UserProfile(
  val premiumService: String,
  val loginMethod: String?,
  val id: String?,
  val email: String?,
  val firstName: String?,
  val lastName: String?,
  val countryCode: String?,
  val postalCode: String?,
  val isBetaTester: Boolean,
  val isBetaTesterTTS: Boolean,
  val cappingEnabled: Boolean,
  val cappingMode: String?,
  val cappingTolerance: Int?,
  val webviewInfo: Map<String, Any?>?,
  val analyticsInfo: Map<String, Any?>?,
  val services: List<String>,
  val isStudent: Boolean,
  val isPromoOffer: Boolean,
  val isBeneficiary: Boolean,
  val subscriptionApp: String?,
  val subscriptionDevice: String?,
  val subscriptionSource: String?,
  val subscriptionCardExpirationDate: Date?,
  val subscriptionOrderDate: Date?,
  val subscriptionBeginDate: Date?,
  val subscriptionEndDate: Date?,
  val subscriptionRangeDays: Int?,
  val drupalId: String?,
  val canalId: String?,
  val userCategory: Int?,
  val userClass: String?,
  val isGhost: Boolean,
  val rawMagentoId: String?,
  val rawProductCode: String?,
  val rawSelectionCode: String?,
  val fakeMagentoId: String?,
  val receiptInfo: ReceiptInfo?,
  val remainingQuota: Int,
  val maxOfferedArticles: Int?,
  val twipeToken: String?,
) {

  // ── Services / Subscription ────────────────────────────────

  fun hasPremiumService(): Boolean = services.contains(premiumService)

  fun hasActiveSubscription(): Boolean = receiptInfo?.hasActiveSubscription(premiumService) ?: false

  fun hasAccess(): Boolean = hasPremiumService() || hasActiveSubscription()

  /**
   * True for a store subscriber who has no account id.
   */
  fun isGooglePlayOnly(): Boolean = hasActiveSubscription() && !hasUserId()

  fun getActiveProductCode(): String? =
    rawProductCode ?: receiptInfo?.activeSubscription(premiumService)?.productCode

  fun getActiveSelectionCode(): String? =
    rawSelectionCode ?: receiptInfo?.activeSubscription(premiumService)?.selectionCode

  /**
   * Branch order matters, since a premium user who also has a receipt matches the first branch.
   * With no product code anywhere, premium gives ABONNE, a receipt alone gives ABONNE_GOOGLEPLAY,
   * an id alone gives INSCRIT, and nothing gives null.
   */
  fun getAccessLevel(): String? = when {
    hasPremiumService() -> getActiveProductCode() ?: "ABONNE"
    hasActiveSubscription() -> getActiveProductCode() ?: "ABONNE_GOOGLEPLAY"
    hasUserId() -> "INSCRIT"
    else -> null
  }

  // ── Identity ───────────────────────────────────────────────

  fun hasUserId(): Boolean = id != null
  fun hasCanalId(): Boolean = canalId != null

  /** Access through the partner (Canal) account the user signed in with. */
  val hasPartnerAccess: Boolean get() = hasCanalId()
  /**
   * Read from the receipt, so it is null without a receipt or its user info, whatever email holds.
   */
  fun getReceiptEmail(): String? = receiptInfo?.userInfo?.email

  /** The user's e-mail hashed with SHA-1 (lowercase hex), as the receipt infos give it. */
  val emailHashedSHA1: String?
    get() = email?.let { mail ->
      MessageDigest.getInstance("SHA-1").digest(mail.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
