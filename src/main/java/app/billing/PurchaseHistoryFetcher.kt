/*
 * Fetches the most recent purchase history record by suspending on the billing service's
 * asynchronous query until PurchaseHistoryCallback resumes the continuation.
 */
package app.billing

import com.android.billingclient.api.PurchaseHistoryRecord
import app.advertising.error.ErrorBuilder
import kotlin.coroutines.suspendCoroutine
import app.result.Result2 as Result
import app.subscription.errors.SubscriptionError

/**
 * Purchase history data source.
 */
class PurchaseHistoryFetcher(
    private val billingService: BillingService,
    val errorBuilder: ErrorBuilder
) : PurchaseHistoryService {

    /**
     * Method responsible for fetching the latest purchase of the logged google account
     * @return latest purchase history record
     */
    override suspend fun fetchLatestPurchase(): Result<SubscriptionError, PurchaseHistoryRecord?> {
        // Suspends for good if the callback never fires. The when rebuilds Success and Failure
        // with the same data or error, so the outcome equals what the callback produced.
        return when (
            val purchaseHistoryCallback = suspendCoroutine<
                    Result<SubscriptionError, PurchaseHistoryRecord?>
                    > { continuation ->
                billingService.queryPurchaseHistoryAsync(
                    PurchaseHistoryCallback(
                        this,
                        continuation
                    ))
            }
        ) {
            is Result.Success -> Result.Success(purchaseHistoryCallback.data)
            is Result.Failure -> Result.Failure(purchaseHistoryCallback.error)
        }
    }
}
