/*
 * Pairs a billing result with the purchase list returned alongside it.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchaseResult(
    val billingResult: BillingResult,
    val purchases: List<Purchase>?
)
