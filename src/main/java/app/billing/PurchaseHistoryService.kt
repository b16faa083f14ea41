package app.billing

import app.result.Result2
import app.subscription.errors.SubscriptionError
import com.android.billingclient.api.PurchaseHistoryRecord

/** Fetches the latest purchase of the store's history. */
interface PurchaseHistoryService {

    suspend fun fetchLatestPurchase(): Result2<SubscriptionError, PurchaseHistoryRecord?>
}
