/*
 * Declares the store's suspending operations: a product prefetch, the purchase of one product with
 * an optional offer, quantity, account and profile, and a history query whose success may hold no
 * purchase.
 */
package app.billing

import android.app.Activity
import app.result.Result2
import app.subscription.errors.SubscriptionError
import com.android.billingclient.api.PurchaseHistoryRecord

/** Buys the products of the store and reads the purchase history. */
interface TransactionService {

    suspend fun prefetchProducts()

    suspend fun purchaseProduct(
        activity: Activity,
        skuId: String,
        skuType: String,
        offerTag: String?,
        quantity: Int?,
        accountId: String?,
        profileId: String?,
    ): Result2<SubscriptionError, PurchasesUpdated>

    suspend fun queryPurchaseHistory(): Result2<SubscriptionError, PurchaseHistoryRecord?>
}
