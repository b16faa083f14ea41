/*
 * Turns the billing connection callbacks into a single result for a suspended coroutine. A
 * finished setup resumes it with success or a subscription error, and a disconnect resumes it with
 * a generic subscription error. Errors are built with the repository's errorBuilder.
 */
package app.billing

import app.advertising.error.AdvertisingError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import app.result.Result2 as Result
import app.subscription.errors.SubscriptionError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Callback invoked when the billing client connection is set up or lost.
 */
class PurchaseCallback(
    val continuation: CancellableContinuation<Result<SubscriptionError, Unit>>,
    val repository: PurchaseRepositoryImpl
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only the first callback resumes the continuation; later calls, such as a disconnect
        // after a successful setup, find it inactive and return.
        if (!continuation.isActive) return
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> continuation.resume(Result.Success(Unit))
            // Both unavailable codes map to the unsupported-version error; every other non-OK code
            // becomes a generic subscription error.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> continuation.resume(
                Result.Failure(
                    SubscriptionError.SubscriptionErrorFactory.createUnsupportedApiVersionError(repository.errorBuilder)
                )
            )
            else -> continuation.resume(
                Result.Failure(
                    SubscriptionError.SubscriptionErrorFactory.createSubscriptionError(
                        repository.errorBuilder,
                        AdvertisingError.ErrorFactory.createGeneric(repository.errorBuilder)
                    )
                )
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        // Same guard: a disconnect while the coroutine is still waiting ends the wait as a
        // failure.
        if (!continuation.isActive) return
        continuation.resume(
            Result.Failure(
                SubscriptionError.SubscriptionErrorFactory.createSubscriptionError(
                    repository.errorBuilder,
                    AdvertisingError.ErrorFactory.createGeneric(repository.errorBuilder)
                )
            )
        )
    }
}
