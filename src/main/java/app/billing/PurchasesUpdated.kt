/*
 * Carries a purchase outcome: a billing response code plus nullable purchase details and price.
 */
package app.billing

data class PurchasesUpdated(
    val billingCode: Int,
    val purchaseToken: String?,
    val purchaseProductId: String?,
    val price: Long?,
    val currency: String?,
    val orderId: String?,
    val signature: String?,
    val purchaseTime: Long?
)
