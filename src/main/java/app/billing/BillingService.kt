/*
 * Declares the Play Billing operations the store classes use, so they work against this interface
 * instead of the billing client itself. Queries report through Play Billing listener callbacks,
 * while launchBillingFlow suspends until a purchase result arrives. buildBillingFlowParams
 * prepares the params that launchBillingFlow consumes.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener

/** The Play Billing calls the store classes make. */
interface BillingService {

    fun isReady(): Boolean

    fun isSubscriptionSupported(): Boolean

    fun startConnection(listener: BillingClientStateListener)

    fun queryProductDetailsAsync(productIds: Set<String>, listener: ProductDetailsResponseListener)

    fun queryPurchaseHistoryAsync(listener: PurchaseHistoryResponseListener)

    /**
     * Passing oldPurchaseToken turns the purchase into a replacement of that subscription.
     */
    fun buildBillingFlowParams(
        productDetails: ProductDetails,
        offerToken: String,
        oldPurchaseToken: String?,
        oldProductId: String?,
        replacementMode: Int?
    ): BillingFlowParams

    /** Launches the purchase flow and waits for the purchases Play Billing returns. */
    suspend fun launchBillingFlow(activity: Activity, params: BillingFlowParams): PurchaseResult

    fun acknowledgePurchase(purchaseToken: String, listener: AcknowledgePurchaseResponseListener)
}
