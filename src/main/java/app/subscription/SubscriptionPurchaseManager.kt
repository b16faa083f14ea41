/*
 * Runs subscription purchase, restore and receipt validation by linking the billing transaction
 * service, the receipt sync service and the current user. A restore (syncLatestPurchase) reads the
 * purchase history and validates its last purchase. A purchase reads the history, checks whether
 * that earlier receipt still holds an active subscription, then launches the store purchase and
 * validates the new receipt. Validation returns one ReceiptResult kind for each outcome: sync
 * error, no active subscription, submitted, submit error, or not submitted. Payment success and
 * failure are reported to analytics along the purchase path only.
 */
package app.subscription

import android.app.Activity
import analytics.event.SubscriptionPaymentFailureEvent
import analytics.event.SubscriptionPaymentSuccessEvent
import analytics2.Analytics
import app.advertising.error.ErrorBuilder
import app.auth.InternalUserInfoService
import app.billing.TransactionObserver
import app.billing.TransactionService
import app.result.Result2
import configuration.ModuleConfiguration
import error.app.AccountError
import keyvalue.KeyValue
import logging.Logger

/**
 * Holds no mutable state of its own, so each call depends only on the injected services and the
 * user they return.
 */
class SubscriptionPurchaseManager(
    private val transactionObserver: TransactionObserver,
    private val moduleConfiguration: ModuleConfiguration,
    private val transactionService: TransactionService,
    private val receiptSyncService: SubscriptionService,
    private val userInfoService: InternalUserInfoService,
    private val errorBuilder: ErrorBuilder,
    private val analytics: Analytics
) : SubscriptionService2 {

    /**
     * A history failure returns ApiErrorResult without notifying the observer or validating.
     */
    override suspend fun syncLatestPurchase(): ReceiptResult =
        when (val purchaseHistoryRecord = transactionService.queryPurchaseHistory()) {
            is Result2.Failure -> ReceiptResult.ApiErrorResult(error = purchaseHistoryRecord.error)
            is Result2.Success -> {
                // Null history data gives a null token and order id, and validation still runs
                // with them.
                val purchaseToken = purchaseHistoryRecord.data?.purchaseToken
                val orderId = purchaseHistoryRecord.data?.products?.last()

                // The observer is told of the restore before validation starts, so it is notified
                // whatever the validation result.
                transactionObserver.onRestore()
                validateReceipt(purchaseToken = purchaseToken, orderId = orderId, isRestore = true)
            }
        }

    /**
     * Unlike a restore, a history failure here stops the purchase and is tracked as a payment
     * failure with the caller's origin parameters.
     */
    override suspend fun purchase(
        activity: Activity?,
        productId: String?,
        basePlanId: String?,
        offerId: String?,
        prorationMode: Int?,
        origin: Map<String, Any>?,
        commaSeparatedNames: KeyValue?
    ): ReceiptResult =
        when (val purchaseHistoryRecord = transactionService.queryPurchaseHistory()) {
            is Result2.Failure -> {
                analytics.trackEvent(
                    SubscriptionPaymentFailureEvent(origin), commaSeparatedNames
                )
                ReceiptResult.ApiErrorResult(error = purchaseHistoryRecord.error)
            }

            is Result2.Success -> {
                // A successful history lookup only supplies the previous token and order id;
                // restoreSubscription decides whether they are passed on to the purchase.
                restoreSubscription(
                    activity = activity,
                    productId = productId,
                    basePlanId = basePlanId,
                    offerId = offerId,
                    prorationMode = prorationMode,
                    origin = origin,
                    purchaseToken = purchaseHistoryRecord.data?.purchaseToken,
                    orderId = purchaseHistoryRecord.data?.products?.last(),
                    commaSeparatedNames = commaSeparatedNames
                )
            }
        }

    /**
     * Shared by restore (isRestore = true) and new purchases (false); the flag only changes the
     * error code when no subscription is active.
     */
    suspend fun validateReceipt(
        purchaseToken: String?,
        orderId: String?,
        isRestore: Boolean
    ): ReceiptResult {
        // Syncing fetches the receipt details that the active-subscription check and the e-mail
        // comparison below need.
        val receiptInfo = receiptSyncService.syncSubscription(
            purchaseToken = purchaseToken,
            orderId = orderId,
            isFirstSyncAfterGooglePlay = false
        )

        return when (receiptInfo) {
            is Result2.Failure -> {
                Logger.error("Receipt info for $isRestore failed. ${receiptInfo.error}")
                ReceiptResult.ReceiptErrorResult(error = receiptInfo.error)
            }

            is Result2.Success -> {
                // Both values are hashes, compared as strings without further normalising.
                val emailHashedSHA1 = receiptInfo.data.userInfo?.email
                val userEmailSHA1 = userInfoService.getUser().emailHashedSHA1

                // A blank or missing receipt e-mail counts as a match, so such a receipt can be
                // submitted for any logged-in user.
                val isSameSHA1 =
                    emailHashedSHA1.isNullOrBlank() || emailHashedSHA1 == userEmailSHA1
                // Only the premium service named in the module configuration counts, not any
                // subscription in the receipt.
                val haveActiveSubscription =
                    receiptInfo.data.hasActiveSubscription(moduleConfiguration.getPremiumService())

                // This check runs before the user check, so an inactive receipt yields an error
                // even for a logged-out user.
                if (haveActiveSubscription.not()) {
                    // Both errors carry the same title and message; only the code differs, 112 for
                    // a restore and 111 for a purchase.
                    val error =
                        if (isRestore) {
                            AccountError(
                                errorBuilder = errorBuilder,
                                code = 112,
                                userInfo = hashMapOf(
                                    "title_key" to "Impossible de finaliser l’abonnement",
                                    "message_key" to "Vous n’avez aucun abonnement en cours avec ce compte Google.",
                                    "lmd_error_underlying_error_key" to null
                                )
                            )
                        } else {
                            AccountError(
                                errorBuilder = errorBuilder,
                                code = 111,
                                userInfo = hashMapOf(
                                    "title_key" to "Impossible de finaliser l’abonnement",
                                    "message_key" to "Vous n’avez aucun abonnement en cours avec ce compte Google.",
                                    "lmd_error_underlying_error_key" to null
                                )
                            )
                        }
                    // The error is wrapped as ErrorResult, not ReceiptErrorResult, which is kept
                    // for sync and submit failures.
                    ReceiptResult.ErrorResult(error = error)

                } else if (userInfoService.getUser().hasUserId() && isSameSHA1) {
                    // The receipt is only submitted for a logged-in user whose e-mail matches the receipt's.
                    when (val receiptSubstain =
                        receiptSyncService.submitReceipt(
                            purchaseToken = purchaseToken,
                            orderId = orderId,
                            receiptInfo = receiptInfo.data,
                            isFirstSyncAfterGooglePlay = false
                        )) {
                        is Result2.Success -> {
                            // A submitted receipt gives NoneResult with no data.
                            ReceiptResult.NoneResult
                        }

                        is Result2.Failure -> {
                            ReceiptResult.ReceiptErrorResult(error = receiptSubstain.error)
                        }
                    }

                } else {
                    // Reached for an active receipt when the user has no id or the hashes differ.
                    // Receipt hash "a" against user hash "b" gives EmptyResult; a blank receipt
                    // hash here means the user has no id, giving DefaultResult.
                    if (!emailHashedSHA1.isNullOrBlank()) {
                        ReceiptResult.EmptyResult()
                    } else {
                        ReceiptResult.DefaultResult
                    }
                }
            }
        }
    }

    /**
     * Always ends in purchaseSubscription; the receipt sync only decides whether the earlier token
     * and order id go with it.
     */
    suspend fun restoreSubscription(
        activity: Activity?,
        productId: String?,
        basePlanId: String?,
        offerId: String?,
        prorationMode: Int?,
        origin: Map<String, Any>?,
        purchaseToken: String?,
        orderId: String?,
        commaSeparatedNames: KeyValue?
    ): ReceiptResult =
        when (val receiptInfo = receiptSyncService.syncSubscription(
            purchaseToken = purchaseToken,
            orderId = orderId,
            isFirstSyncAfterGooglePlay = false
        )) {
            is Result2.Failure -> {
                // A failed sync is not returned to the caller; the purchase goes ahead as a fresh
                // one with no earlier token.
                purchaseSubscription(
                    activity = activity,
                    productId = productId,
                    basePlanId = basePlanId,
                    offerId = offerId,
                    prorationMode = prorationMode,
                    origin = origin,
                    purchaseToken = null,
                    orderId = null,
                    commaSeparatedNames = commaSeparatedNames
                )
            }

            is Result2.Success -> {
                val haveActiveSubscription =
                    receiptInfo.data.hasActiveSubscription(moduleConfiguration.getPremiumService())

                // Only an active earlier subscription passes its token and order id on to the
                // store purchase.
                if (haveActiveSubscription) {
                    purchaseSubscription(
                        activity = activity,
                        productId = productId,
                        basePlanId = basePlanId,
                        offerId = offerId,
                        prorationMode = prorationMode,
                        origin = origin,
                        purchaseToken = purchaseToken,
                        orderId = orderId,
                        commaSeparatedNames = commaSeparatedNames
                    )
                } else {
                    // An expired earlier receipt is dropped, so the purchase looks like a first
                    // purchase.
                    purchaseSubscription(
                        activity = activity,
                        productId = productId,
                        basePlanId = basePlanId,
                        offerId = offerId,
                        prorationMode = prorationMode,
                        origin = origin,
                        purchaseToken = null,
                        orderId = null,
                        commaSeparatedNames = commaSeparatedNames
                    )
                }
            }
        }

    /**
     * Launches the store purchase, records the outcome in analytics and validates the new receipt
     * as a non-restore.
     */
    suspend fun purchaseSubscription(
        activity: Activity?,
        productId: String?,
        basePlanId: String?,
        offerId: String?,
        prorationMode: Int?,
        origin: Map<String, Any>?,
        purchaseToken: String?,
        orderId: String?,
        commaSeparatedNames: KeyValue?
    ): ReceiptResult {
        // activity, productId and basePlanId must be non-null here or the !! operator throws; the
        // remaining arguments may be null.
        val receiptResult = transactionService.purchaseProduct(
            activity = activity!!,
            skuId = productId!!,
            skuType = basePlanId!!,
            offerTag = offerId,
            quantity = prorationMode,
            accountId = purchaseToken,
            profileId = orderId
        )

        return when (receiptResult) {
            is Result2.Failure -> {
                // The failure event carries the origin parameters and the caller's KeyValue, while
                // the success event below passes null instead.
                analytics.trackEvent(
                    SubscriptionPaymentFailureEvent(params = origin), commaSeparatedNames
                )
                ReceiptResult.ApiErrorResult(error = receiptResult.error)
            }

            is Result2.Success -> {
                val receiptInfo = receiptResult.data
                // Only billing code 0 fires the success event; any other code skips analytics but
                // the receipt is still validated.
                if (receiptInfo.billingCode == 0) {
                    analytics.trackEvent(
                        SubscriptionPaymentSuccessEvent(
                            purchasesUpdated = receiptInfo, params = origin
                        ), keyValue = null
                    )
                }

                // The receipt from this purchase, not the earlier history token, is what gets
                // validated and submitted.
                validateReceipt(
                    purchaseToken = receiptInfo.purchaseToken,
                    orderId = receiptInfo.purchaseProductId,
                    isRestore = false
                )
            }
        }
    }
}
