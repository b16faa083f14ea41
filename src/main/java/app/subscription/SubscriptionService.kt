/*
 * Declares suspending subscription operations that each report failure as an AccountError:
 * refreshing status, which can be forced; submitting a receipt; and syncing, which yields the
 * ReceiptInfo.
 */
package app.subscription

import app.result.Result2
import error.app.AccountError
import fr.torralio.user.subscription.model.ReceiptInfo

interface SubscriptionService {

    suspend fun fetchSubscriptionStatus(
        forceExecution: Boolean = false
    ): Result2<AccountError, Unit>

    suspend fun submitReceipt(
        purchaseToken: String?,
        orderId: String?,
        receiptInfo: ReceiptInfo,
        isFirstSyncAfterGooglePlay: Boolean,
    ): Result2<AccountError, Unit>

    suspend fun syncSubscription(
        purchaseToken: String?,
        orderId: String?,
        isFirstSyncAfterGooglePlay: Boolean
    ): Result2<AccountError, ReceiptInfo>
}
