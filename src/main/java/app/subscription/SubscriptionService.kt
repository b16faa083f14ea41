package app.subscription

import app.result.Result2
import error.app.AccountError
import fr.torralio.user.subscription.model.ReceiptInfo

interface SubscriptionService {

    suspend fun fetchSubscriptionStatus(
        forceExecution: Boolean = false
    ): Result2<AccountError, Unit>

    suspend fun submitReceipt(
        transactionId: String,
        productId: String,
        receiptInfo: ReceiptInfo,
        isTrial: Boolean,
    ): Result2<AccountError, Unit>

    suspend fun syncSubscription(
        userId: String,
        subscriptionId: String,
        isTrial: Boolean
    ): Result2<AccountError, ReceiptInfo>
}
