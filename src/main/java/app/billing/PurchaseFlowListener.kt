/*
 * Finishes a purchase that still needed acknowledgment. Play Billing calls back with the
 * acknowledgment result, and the listener maps its response code to a Result. It then resumes the
 * coroutine that PurchaseRepositoryImpl.purchaseProduct suspended while waiting. Every branch
 * clears the repository's purchaseInProgress flag, directly on success or through toFailure
 * otherwise, so a later purchase can start.
 */
package app.billing

import app.advertising.error.AdvertisingError
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import app.result.Result2 as Result
import app.subscription.errors.SubscriptionError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Holds the single-use continuation, the repository whose flag and error builder it uses, and the
 * purchase data to hand back on success.
 */
class PurchaseFlowListener(
    val continuation:
    CancellableContinuation<Result<SubscriptionError, PurchasesUpdated>>,
    val repository: PurchaseRepositoryImpl,
    val purchaseUpdate: PurchasesUpdated
) :
    AcknowledgePurchaseResponseListener {
    /**
     * Resumes the continuation on each branch, so this listener must receive only one callback,
     * because a continuation cannot be resumed twice.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                repository.purchaseInProgress = false
                // The caller gets back the PurchasesUpdated that was built before acknowledgment,
                // unchanged.
                continuation.resume(Result.Success(purchaseUpdate))
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                continuation.resume(
                    repository.toFailure(
                        SubscriptionError.SubscriptionErrorFactory.createSubscriptionCancelledError(
                            repository.errorBuilder
                        )
                    )
                )
            }
            // Both unavailability codes lead to the same unsupported-API error, mirroring the
            // launch-flow mapping in the repository.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                continuation
                    .resume(
                        repository.toFailure(
                            SubscriptionError.SubscriptionErrorFactory
                                .createUnsupportedApiVersionError(repository.errorBuilder)
                        )
                    )
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> continuation.resume(
                repository.toFailure(
                    SubscriptionError.SubscriptionErrorFactory.createProductUnavailableError(
                        repository.errorBuilder
                    )
                )
            )
            else -> {
                // Any code without its own branch becomes a generic subscription error wrapping a
                // generic advertising error.
                continuation.resume(
                    repository.toFailure(
                        SubscriptionError.SubscriptionErrorFactory.createSubscriptionError(
                            repository.errorBuilder,
                            AdvertisingError.ErrorFactory.createGeneric(repository.errorBuilder)
                        )
                    )
                )
            }
        }
    }
}
