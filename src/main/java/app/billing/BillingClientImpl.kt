/*
 * Wraps a Play Billing client built from the given builder, with this object as its purchases
 * listener and pending purchases enabled for one-time products. Product detail and purchase
 * history queries are fixed to the subscription product type, while connection and acknowledgement
 * pass straight through. launchBillingFlow suspends until onPurchasesUpdated delivers the outcome,
 * the two sharing the purchaseContinuation field. A launch that fails at once resumes immediately
 * instead.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** [BillingService] on the Play Billing client; the store's products are subscriptions. */
class BillingClientImpl(builder: BillingClient.Builder) : BillingService, PurchasesUpdatedListener {

    /**
     * Continuation of the purchase flow in progress, set by launchBillingFlow and cleared once it
     * is resumed; it holds a single flow, so a second launch overwrites the first one's
     * continuation.
     */
    private var purchaseContinuation: CancellableContinuation<PurchaseResult>? = null

    /**
     * Registering this object as the listener is what routes purchase updates into
     * onPurchasesUpdated.
     */
    private val billingClient: BillingClient = builder
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    override fun isReady(): Boolean = billingClient.isReady

    /**
     * Any response code other than OK counts as not supported.
     */
    override fun isSubscriptionSupported(): Boolean =
        billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode ==
            BillingClient.BillingResponseCode.OK

    override fun startConnection(listener: BillingClientStateListener) {
        billingClient.startConnection(listener)
    }

    override fun queryProductDetailsAsync(productIds: Set<String>, listener: ProductDetailsResponseListener) {
        // Each id becomes a SUBS product; an empty set yields an empty product list.
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build(),
            listener
        )
    }

    override fun queryPurchaseHistoryAsync(listener: PurchaseHistoryResponseListener) {
        billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            listener
        )
    }

    /**
     * The purchase of [productDetails]'s offer; with [oldPurchaseToken] (the subscription the user holds, of product
     * [oldProductId]) it replaces that subscription, in [replacementMode] when given.
     */
    override fun buildBillingFlowParams(
        productDetails: ProductDetails,
        offerToken: String,
        oldPurchaseToken: String?,
        oldProductId: String?,
        replacementMode: Int?
    ): BillingFlowParams {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        // The flow always carries exactly one product.
        val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams))
        // Without an old token this is a plain new purchase with no subscription update params.
        if (oldPurchaseToken != null) {
            val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken)
            // With no replacement mode given, none is set on the update params.
            replacementMode?.let { updateParams.setSubscriptionReplacementMode(it) }
            builder.setSubscriptionUpdateParams(updateParams.build())
        }
        return builder.build()
    }

    override suspend fun launchBillingFlow(activity: Activity, params: BillingFlowParams): PurchaseResult =
        suspendCancellableCoroutine { continuation ->
            purchaseContinuation = continuation
            val billingResult = billingClient.launchBillingFlow(activity, params)
            // On a non-OK launch result the coroutine resumes at once with no purchases, and the
            // field is cleared so a later update cannot resume it a second time.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                purchaseContinuation = null
                continuation.resume(PurchaseResult(billingResult, null))
            }
        }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Updates arriving while no flow is waiting are ignored.
        val continuation = purchaseContinuation ?: return
        purchaseContinuation = null
        // A cancelled coroutine is not resumed; the field is already cleared either way.
        if (continuation.isActive) {
            continuation.resume(PurchaseResult(billingResult, purchases))
        }
    }

    override fun acknowledgePurchase(purchaseToken: String, listener: AcknowledgePurchaseResponseListener) {
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
            listener
        )
    }
}
