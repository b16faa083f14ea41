/*
 * Adapts the billing client's purchase-history listener to the coroutine started by
 * PurchaseHistoryFetcher, resuming it once per response. An OK response yields the record with the
 * latest purchase time, or null when there is none. Any other response code yields a subscription
 * fetch error built with the fetcher's error builder.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.result.Result2 as Result
import app.subscription.errors.SubscriptionError

/**
 * Callback invoked with the result of a purchase history query.
 */
class PurchaseHistoryCallback(
    private val fetcher: PurchaseHistoryFetcher,
    private val continuation: Continuation<Result<SubscriptionError, PurchaseHistoryRecord?>>
) : PurchaseHistoryResponseListener {

    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        purchaseHistoryRecords: MutableList<PurchaseHistoryRecord>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Keeps the record with the most recent purchase time
            var latestPurchaseHistoryRecord: PurchaseHistoryRecord? = null
            var latestPurchaseDate: Date? = null
            purchaseHistoryRecords?.forEach {
                // The first record seeds the running maximum, and a later record replaces it only
                // if its time is strictly later, so on equal times the earlier-listed record wins.
                // Example: times 100, 300, 300 keep the second record.
                latestPurchaseDate?.let { date ->
                    if (Date(it.purchaseTime).after(date)) {
                        latestPurchaseHistoryRecord = it
                        latestPurchaseDate = Date(it.purchaseTime)
                    }
                } ?: kotlin.run {
                    latestPurchaseDate = Date(it.purchaseTime)
                    latestPurchaseHistoryRecord = it
                }
            }
            // A null or empty record list still resumes with Success carrying null.
            continuation.resume(
                Result.Success(latestPurchaseHistoryRecord)
            )
        } else {
            continuation.resume(
                Result.Failure(
                    SubscriptionError.SubscriptionErrorFactory.createSubscriptionFetchError(
                        fetcher.errorBuilder
                    )
                )
            )
        }
    }
}
