package app.subscription

import app.advertising.error.ErrorBuilder
import app.auth.InternalUserInfoService
import app.auth2.AuthService2
import app.billing.TransactionObserver
import app.billing.TransactionService
import app.result.Result2
import configuration.ModuleConfiguration
import error.app.AccountError
import fr.torralio.user.subscription.model.ReceiptInfo

/**
 * Checks the Google Play purchase of the user with the receipt API and associates it with the account.
 * The receipt infos the user gets come only from the receipt API's answers.
 */
class SubscriptionServiceImpl(
    private val subscriptionAPIService: ReceiptRepository,
    private val userInfoService: InternalUserInfoService,
    userLoginService: AuthService2,
    private val transactionService: TransactionService,
    transactionObserver: TransactionObserver,
    private val moduleConfiguration: ModuleConfiguration,
    private val errorBuilder: ErrorBuilder
) : SubscriptionService {

    /** Reads the latest purchase from Google Play and syncs its receipt; nothing to sync without a purchase. */
    override suspend fun fetchSubscriptionStatus(forceExecution: Boolean): Result2<AccountError, Unit> {
        val record = when (val history = transactionService.queryPurchaseHistory()) {
            is Result2.Failure -> return Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionInfoError(errorBuilder, forceExecution, history.error)
            )
            is Result2.Success -> history.data ?: return Result2.Success(Unit)
        }
        val productId = record.products.lastOrNull() ?: return Result2.Success(Unit)
        return when (val result = syncSubscription(record.purchaseToken, productId, false)) {
            is Result2.Failure -> result
            is Result2.Success -> Result2.Success(Unit)
        }
    }

    /** Associates the purchase ([transactionId] is its token) with the account, then keeps its receipt infos. */
    override suspend fun submitReceipt(
        transactionId: String?,
        productId: String?,
        receiptInfo: ReceiptInfo,
        isTrial: Boolean
    ): Result2<AccountError, Unit> =
        when (val result = subscriptionAPIService.associateReceipt(transactionId, productId, false)) {
            is Result2.Failure -> Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionFinalizeError(errorBuilder, false, result.error)
            )
            is Result2.Success -> {
                updateReceiptInfo(receiptInfo)
                Result2.Success(Unit)
            }
        }

    /** Fetches the receipt infos of the purchase ([userId] is its token, [subscriptionId] its product) and keeps them. */
    override suspend fun syncSubscription(
        userId: String?,
        subscriptionId: String?,
        isTrial: Boolean
    ): Result2<AccountError, ReceiptInfo> =
        when (val result = subscriptionAPIService.fetchReceiptInfos(userId, subscriptionId, false)) {
            is Result2.Failure -> Result2.Failure(
                AccountError.AccountErrorFactory.subscriptionInfoError(errorBuilder, false, result.error)
            )
            is Result2.Success -> {
                updateReceiptInfo(result.data)
                result
            }
        }

    private fun updateReceiptInfo(receiptInfo: ReceiptInfo) {
        userInfoService.updateReceiptInfo(receiptInfo)
        moduleConfiguration.onSubscriptionChange()
    }
}
