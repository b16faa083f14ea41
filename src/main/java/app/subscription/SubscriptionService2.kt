package app.subscription

import android.app.Activity
import keyvalue.KeyValue

/** Buys the subscriptions and syncs the latest purchase with the account. */
interface SubscriptionService2 {

    suspend fun syncLatestPurchase(): ReceiptResult

    /**
     * Every argument is nullable, so implementations must handle a missing activity, product, plan
     * or offer.
     */
    suspend fun purchase(
        activity: Activity?,
        productId: String?,
        basePlanId: String?,
        offerId: String?,
        prorationMode: Int?,
        origin: Map<String, Any>?,
        commaSeparatedNames: KeyValue?,
    ): ReceiptResult
}
