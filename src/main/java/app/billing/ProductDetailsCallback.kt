/*
 * Bridges the billing client's product-details listener to a suspended coroutine.
 * ProductRepository.queryProductDetails creates one callback per query, and
 * onProductDetailsResponse resumes that continuation once per response, with either a failure or
 * the raw list. On success it also wraps each item with the store configuration's plan and offer
 * tags. It then stores the wrapped list on the repository, and that assignment notifies the
 * repository's product observers.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.result.Result2 as Result
import app.subscription.errors.SubscriptionError

/**
 * Callback invoked with the result of a product details query.
 */
class ProductDetailsCallback(
    val repository: ProductRepository,
    val continuation: Continuation<Result<SubscriptionError, List<ProductDetails>>>
) : ProductDetailsResponseListener {

    /**
     * @param billingResult result returned by the billing client.
     * @param productDetails a list of product details.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        // An empty list counts as failure whatever billingResult says, because billingResult is
        // never inspected.
        if (productDetails.isEmpty()) {
            val errorBuilder = repository.errorBuilder
            // The network check only chooses which of two message texts the error carries; the
            // title and the other fields are the same in both branches.
            val error = if (errorBuilder.isNetworkUnavailable()) {
                SubscriptionError(
                    errorBuilder,
                    10,
                    hashMapOf(
                        "title_key" to "Impossible de proc\u00e9der \u00e0 l\u2019abonnement",
                        "message_key" to "Impossible de r\u00e9cup\u00e9rer la liste des offres d\u2019abonnement car la requ\u00eate a \u00e9chou\u00e9. Veuillez v\u00e9rifier votre connexion Internet et r\u00e9essayer.",
                        "lmd_error_underlying_error_key" to null
                    )
                )
            } else {
                SubscriptionError(
                    errorBuilder,
                    10,
                    hashMapOf(
                        "title_key" to "Impossible de proc\u00e9der \u00e0 l\u2019abonnement",
                        "message_key" to "Il semble impossible de r\u00e9aliser un achat pour le moment. Merci de r\u00e9essayer dans quelques instants.",
                        "lmd_error_underlying_error_key" to null
                    )
                )
            }
            continuation.resume(Result.Failure(error))
        } else {
            val productDetailsWrappers = productDetails.map {
                ProductDetailsWrapper(
                    it,
                    repository.storeConfiguration.getPlanTags(),
                    repository.storeConfiguration.getOfferTags()
                )
            }
            // Assigning products goes through the repository's observable delegate, so observers
            // are notified. cachedProducts then holds the same list only weakly, so it stays
            // readable only while products keeps that list strongly reachable.
            val productsReference = WeakReference(productDetailsWrappers.toMutableList())
            repository.products = productsReference.get()
            repository.cachedProducts = productsReference

            // The caller receives the unwrapped ProductDetails, not the wrappers stored in the
            // repository.
            continuation.resume(Result.Success(productDetails))
        }
    }
}
