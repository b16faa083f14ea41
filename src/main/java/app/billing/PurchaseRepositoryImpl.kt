/*
 * Runs subscription purchases on Play Billing as suspend functions. purchaseProduct checks the
 * in-progress flag and subscription support, fetches product details, launches the billing flow
 * and turns its response code into a Result. For a new purchase it suspends again while
 * PurchaseFlowListener waits for the acknowledgment. queryPurchaseHistory caches the latest
 * history record in the history fields, and the ITEM_ALREADY_OWNED branch of purchaseProduct reads
 * them, so the history must be queried first for that branch to carry data. prefetchProducts and
 * queryPurchaseHistory connect through waitUntilReady when the client is not ready.
 */
package app.billing

import android.app.Activity
import app.advertising.error.AdvertisingError
import app.advertising.error.ErrorBuilder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord
import app.store.StoreConfiguration
import app.result.Result2 as Result
import app.subscription.errors.SubscriptionError
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

class PurchaseRepositoryImpl(
    val transactionObserver: TransactionObserver,
    val storeConfiguration: StoreConfiguration,
    val productsService: BillingDataSource,
    val purchaseHistoryService: PurchaseHistoryService,
    val billingService: BillingService,
    val errorBuilder: ErrorBuilder
) : TransactionService {

    /**
     * Failures are only logged and nothing is returned, so callers cannot tell whether prefetching
     * worked.
     */
    override suspend fun prefetchProducts() {
        val skuList = storeConfiguration.getProductIds()
        // The connection is awaited before the id check, so a null id list still triggers a
        // connection attempt.
        if (!billingService.isReady()) {
            val waitBillingClientInitResult = waitUntilReady()
            if (waitBillingClientInitResult is Result.Failure) {
                Logger.log("Prefetching products failed. ${waitBillingClientInitResult.error.getUserMessage()}")
                return
            }
        }
        if (skuList == null) {
            Logger.log("Prefetching products failed because the products are empty " +
                    "in the conf")
            return
        }
        val result = productsService.queryProductDetails(skuList)

        if (result is Result.Failure) {
            Logger.log(
                "Prefetching products failed. " +
                        result.error.getUserMessage()
            )
        }
    }

    // Consider the purchase call failed when a purchase is already in progress
    var purchaseInProgress: Boolean = false

    /**
     * Failures that end a purchase attempt go through here, so the in-progress flag is released
     * together with the error; PurchaseFlowListener uses it too.
     */
    fun toFailure(error: SubscriptionError): Result.Failure<SubscriptionError> {
        purchaseInProgress = false
        return Result.Failure(error)
    }

    /**
     * Retrieve product details related to the given subscription SKU,
     * launch the billing flow and acknowledge the purchase when needed
     *
     * @param skuId product sku id
     * @param offerTag offer tag
     *
     * @return a result monad
     */
    override suspend fun purchaseProduct(
        activity: Activity,
        skuId: String,
        skuType: String,
        offerTag: String?,
        quantity: Int?,
        accountId: String?,
        profileId: String?
    ): Result<SubscriptionError, PurchasesUpdated> {
        if (purchaseInProgress) {
            // Returned directly rather than through toFailure, because the flag belongs to the
            // purchase already running and must stay set. The error uses code 22, with French
            // title and message text saying a request is already under way.
            return Result.Failure(
                SubscriptionError(
                    errorBuilder,
                    22,
                    hashMapOf(
                        "title_key" to "Demande d\u2019abonnement annul\u00e9e",
                        "message_key" to "Il est impossible de vous abonner pour le moment car une demande d\u2019abonnement est d\u00e9j\u00e0 en cours.",
                        "lmd_error_underlying_error_key" to null
                    )
                )
            )
        }
        // Set before any suspension point, so a call that runs after this line is rejected by the
        // check above until the flag is released.
        purchaseInProgress = true
        if (!billingService.isSubscriptionSupported()) {
            return toFailure(
                SubscriptionError(
                    errorBuilder,
                    20,
                    hashMapOf(
                        "message_key" to "Abonnement non support\u00e9 par le Google Play Store",
                        "lmd_error_underlying_error_key" to null
                    )
                )
            )
        }
        val getProductsResult = productsService.fetchProducts(skuId, skuType, offerTag)

        val productDetail = when (getProductsResult) {
            is Result.Failure -> {
                // A product lookup error is passed on unchanged as the returned SubscriptionError.
                return toFailure(getProductsResult.error)
            }
            is Result.Success -> getProductsResult.data
        }

        val purchaseResult = billingService.buildBillingFlowParams(
            productDetail.productDetails,
            productDetail.offerToken,
            accountId,
            profileId,
            quantity
        ).let {
            billingService.launchBillingFlow(activity, it)
        }
        return when (purchaseResult.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Picks the newest purchase that contains the requested sku. With two matches
                // timed 1000 and 2000, the one at 2000 wins. A null list or no match gives null,
                // and the result below then carries only the code, price and currency.
                val purchase = purchaseResult
                    .let { purchaseResult ->
                        purchaseResult.purchases
                            ?.filter { it.products.contains(skuId) }
                            ?.maxByOrNull {
                                Date(it.purchaseTime)
                            }
                    }

                val purchaseData = PurchasesUpdated(
                    BillingClient.BillingResponseCode.OK,
                    purchaseToken = purchase?.purchaseToken,
                    purchaseProductId = purchase?.products?.last(),
                    price = productDetail.priceAmountMicros,
                    currency = productDetail.priceCurrencyCode,
                    orderId =  purchase?.orderId,
                    signature = purchase?.signature,
                    purchaseTime = purchase?.purchaseTime
                )

                // The observer is told before acknowledgment, so it learns of the transaction even
                // if acknowledgment later fails.
                transactionObserver.onTransactionCompleted()

                // Only an unacknowledged purchase suspends here. The coroutine resumes when
                // PurchaseFlowListener receives the acknowledgment response.
                if (purchase != null && !purchase.isAcknowledged) {
                    suspendCancellableCoroutine<Result<SubscriptionError, PurchasesUpdated>> { cont ->
                        purchaseData.purchaseToken?.also { purchaseToken ->
                            billingService.acknowledgePurchase(
                                purchaseToken,
                                PurchaseFlowListener(
                                    cont,
                                    this,
                                    purchaseData
                                )
                            )
                        } ?: run {
                            // Without a token nothing can be acknowledged, so the continuation
                            // resumes at once with a generic error.
                            cont.resume(
                                Result.Failure(
                                    SubscriptionError.SubscriptionErrorFactory.createSubscriptionError(
                                        errorBuilder,
                                        AdvertisingError.ErrorFactory.createGeneric(errorBuilder)
                                    )
                                )
                            )
                        }
                    }
                } else {
                    purchaseInProgress = false
                    Result.Success(
                        purchaseData
                    )
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                toFailure(
                    SubscriptionError.SubscriptionErrorFactory.createSubscriptionCancelledError(
                        errorBuilder
                    )
                )

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                toFailure(
                    SubscriptionError.SubscriptionErrorFactory.createUnsupportedApiVersionError(
                        errorBuilder
                    )
                )

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                toFailure(
                    SubscriptionError.SubscriptionErrorFactory.createProductUnavailableError(
                        errorBuilder
                    )
                )

            // Built from the cached history fields, which are null if queryPurchaseHistory never
            // ran or found no record.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                purchaseInProgress = false
                Result.Success(
                    PurchasesUpdated(
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                        purchaseToken = historyOrderId,
                        purchaseProductId = historyProductId,
                        price = productDetail.priceAmountMicros,
                        currency = productDetail.priceCurrencyCode,
                        orderId = null,
                        signature = historyPurchaseToken,
                        purchaseTime = historyPurchaseTime
                    )
                )
            }
            else -> {
                toFailure(
                    SubscriptionError.SubscriptionErrorFactory.createSubscriptionError(
                        errorBuilder,
                        AdvertisingError.ErrorFactory.createGeneric(errorBuilder)
                    )
                )
            }
        }
    }

    /**
     * Cache of the latest history record, written only by queryPurchaseHistory. historyOrderId
     * holds the record's purchaseToken and historyPurchaseToken holds its signature, and
     * purchaseProduct places them back into the matching PurchasesUpdated fields.
     */
    var historyOrderId: String? = null
    var historyProductId: String? = null
    var historyPurchaseToken: String? = null
    var historyPurchaseTime: Long? = null

    /**
     * Returns the history result as received while refreshing the cache. A Success with a null
     * record sets all four fields to null.
     */
    override suspend fun queryPurchaseHistory(): Result<SubscriptionError, PurchaseHistoryRecord?> {
        // Wait for the billing client to be ready before querying the history.
        if (!billingService.isReady()) {
            val waitUntilReady = waitUntilReady()
            if (waitUntilReady is Result.Failure) {
                return Result.Failure(waitUntilReady.error)
            }
        }

        val billingHistoryResponse = purchaseHistoryService.fetchLatestPurchase()
        if (billingHistoryResponse is Result.Failure) {
            return Result.Failure(billingHistoryResponse.error)
        } else if (billingHistoryResponse is Result.Success) {
            val record = billingHistoryResponse.data
            historyOrderId = record?.purchaseToken
            // Takes the last product id of the record, the same rule purchaseProduct applies to a
            // fresh purchase.
            historyProductId = record?.products?.last()
            historyPurchaseToken = record?.signature
            historyPurchaseTime = record?.purchaseTime
        }
        return billingHistoryResponse
    }

    /**
     * Turns startConnection into a suspend call: PurchaseCallback receives the continuation and
     * this repository, and the caller stays suspended until that callback resumes it with success
     * or a SubscriptionError.
     */
    suspend fun waitUntilReady(): Result<SubscriptionError, Unit> {
        return suspendCancellableCoroutine { cont ->
            billingService.startConnection(
                PurchaseCallback(
                    cont,
                    this
                )
            )
        }
    }
}
