/*
 * Serves subscription product details, preferring a weakly held cache of wrapped products and
 * falling back to an asynchronous billing query. queryProductDetails suspends until
 * ProductDetailsCallback resumes it, and that callback writes products and cachedProducts back
 * here. Assigning products runs ProductsObservable, which passes the old and new ProductDetails
 * lists to the observers. findProduct resolves one product id. fetchProducts narrows that
 * product's subscription offers down to a single offer and returns its token, its first price
 * phase and the product.
 */
package app.billing

import com.android.billingclient.api.ProductDetails
import app.advertising.error.ErrorBuilder
import java.lang.ref.WeakReference
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import logging.Logger
import app.result.Result2 as Result
import app.result.successOrNull
import app.billing.ProductDetailsMapper.toSubscriptionMap
import app.store.StoreConfiguration
import app.subscription.errors.SubscriptionError

/**
 * Class wrapping BillingService calls and exposing some behaviors like dispatching products to
 * listeners
 */
class ProductRepository(
    private val billingService: BillingService,
    val storeConfiguration: StoreConfiguration,
    val errorBuilder: ErrorBuilder
) : BillingDataSource {

    /**
     * Held weakly, so the list can be collected once products no longer references it; readers
     * must treat a null get() as a cache miss.
     */
    var cachedProducts: WeakReference<MutableList<ProductDetailsWrapper>>? = null
    private val observers: MutableList<CmpObserver> = ArrayList()

    /**
     * cachedProducts is still null when this initializer runs, so products starts as null.
     */
    private val productsObservable = ProductsObservable(cachedProducts?.get(), this)

    /**
     * Every assignment runs ProductsObservable.afterChange, including one that sets null or the
     * same list again.
     */
    var products: MutableList<ProductDetailsWrapper>? by productsObservable

    override fun addListener(observer: CmpObserver) {
        observers.remove(observer)
    }

    override fun buildProductMap(
        productIds: HashSet<String>,
        productDetailsResults: MutableList<ProductDetails>?
    ): HashMap<String, Any>? {
        // Given details are wrapped with the current plan and offer tags before mapping. When they
        // are null, the cached wrappers are used instead, and the result is null if that cache is
        // absent or already collected.
        productDetailsResults?.let { products ->
            val productDetailsWrappers = products.map {
                ProductDetailsWrapper(
                    it,
                    storeConfiguration.getPlanTags(),
                    storeConfiguration.getOfferTags()
                )
            }
            return toSubscriptionMap(productDetailsWrappers, productIds)
        } ?: return cachedProducts?.get()?.let {
            return toSubscriptionMap(
                it,
                productIds
            )
        }
    }

    /**
     * Queries product details associated with the product IDs specified in [productIds] and
     * stores the returned values in [cachedProducts].
     */
    override suspend fun queryProductDetails(productIds: HashSet<String>): Result<SubscriptionError, List<ProductDetails>> {
        // Suspends until the billing service invokes the callback, and never resumes if it
        // doesn't. The callback, not this method, refreshes products and cachedProducts on
        // success.
        return suspendCoroutine { continuation ->
            billingService.queryProductDetailsAsync(
                productIds, ProductDetailsCallback(
                this,
                continuation
            ))
        }
    }

    override fun removeListener(observer: CmpObserver) {
        observers.add(observer)
    }

    suspend fun findProduct(
        productId: String
    ): Result<SubscriptionError, ProductDetails> {
        // A one-element set, used both to filter the cache and, on a miss, as the query argument.
        val productIds = hashSetOf(productId)
        val productDetails = cachedProducts?.get()?.filter {
            productIds.contains(it.productDetails.productId)
        }?.map {
            it.productDetails
        }
        // Cache hit: first cannot throw here, because the filter already kept only entries with
        // this id.
        if (productDetails?.isNotEmpty() == true) {
            val product = productDetails.first {
                it.productId == productId
            }
            return Result.Success(product)
        }

        // Cache miss or collected cache. A successful query that lacks this id becomes a
        // subscription-unavailable failure, while a query failure passes through unchanged.
        return when (val productDetailsResult =
            queryProductDetails(productIds)) {
            is Result.Success -> {
                val product = productDetailsResult.data.find {
                    it.productId == productId
                }
                product?.let {
                    Result.Success(product)
                } ?: Result.Failure(
                    SubscriptionError.SubscriptionErrorFactory.createSubscriptionUnavailable(
                        errorBuilder,
                        productId
                    )
                )
            }
            is Result.Failure -> productDetailsResult
        }
    }

    /**
     * Retrieves product details associated with the product specified by [productId].
     *
     * @param productId product associated to the details.
     * @return product details object.
     */
    override suspend fun fetchProducts(
        productId: String,
        basePlanId: String?,
        offerId: String?
    ): Result<SubscriptionError, ProductDetail> {
        when (val productsResults = findProduct(productId)) {
            is Result.Success -> {
                val productsResult = productsResults.successOrNull
                // Keeps only offers of the requested base plan. A product with no subscription
                // offers yields an empty list, which leads to the offer-details-unavailable
                // failure below.
                val productDetailsList = productsResult?.subscriptionOfferDetails?.let {
                    productsResult.subscriptionOfferDetails?.filter {
                        it.basePlanId == basePlanId
                    }
                } ?: listOf()
                val message = "Product: $productId - Plan: $basePlanId - Offer: $offerId"

                if (productDetailsList.isNotEmpty()) {
                    val filteredByOfferId = productDetailsList.filter {
                        it.offerId == offerId
                    }

                    // Matches the exact offerId first. If nothing matches and an offerId was
                    // requested, it falls back to the plan's entries whose offerId is null.
                    // Example: asking for offer "a" with plan offers [a, null] gives a; with [b,
                    // null] it gives the null entry.
                    val productDetails = if (filteredByOfferId.isEmpty() && offerId != null) {
                        productDetailsList.filter {
                            it.offerId == null
                        }
                    } else {
                        filteredByOfferId
                    }

                    // Zero matches after the fallback is a matching failure, and more than one is
                    // a duplicate-offer error, so success needs exactly one offer.
                    if (productDetails.isEmpty()) {
                        return Result.Failure(
                            SubscriptionError.SubscriptionErrorFactory.createProductDetailsMatchingFailure(
                                errorBuilder,
                                message
                            )
                        )
                    }
                    if (productDetails.size > 1) {
                        return Result.Failure(
                            SubscriptionError.SubscriptionErrorFactory.createDoubleOfferIdError(
                                errorBuilder,
                                message
                            )
                        )
                    } else {
                        // Amount and currency come from the first pricing phase only.
                        // productsResult is non-null here because findProduct succeeded.
                        with(productDetails[0]) {
                            return Result.Success(
                                ProductDetail(
                                    offerToken,
                                    pricingPhases.pricingPhaseList[0].priceAmountMicros,
                                    pricingPhases.pricingPhaseList[0].priceCurrencyCode,
                                    productsResult!!
                                )
                            )
                        }
                    }
                } else {
                    return Result.Failure(
                        SubscriptionError.SubscriptionErrorFactory.createOfferDetailsUnavailable(
                            errorBuilder,
                            message
                        )
                    )
                }
            }
            is Result.Failure -> return Result.Failure(productsResults.error)
        }
    }

    /**
     * Delegate behind products. After each set, it maps the old and new wrapper lists to their
     * ProductDetails and calls every entry in repository.observers with that pair. A null list is
     * passed as null.
     */
    private class ProductsObservable(
        initialValue: MutableList<ProductDetailsWrapper>?,
        private val repository: ProductRepository
    ) : ObservableProperty<MutableList<ProductDetailsWrapper>?>(
        initialValue
    ) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: MutableList<ProductDetailsWrapper>?,
            newValue: MutableList<ProductDetailsWrapper>?
        ) {
            Logger.error("ProductDetails change, will dispatch change to observers")
            repository.observers.forEach {
                it.invoke(
                    oldValue?.map { productWrapper ->
                        productWrapper.productDetails
                    }?.toMutableList(),
                    newValue?.map { productWrapper ->
                        productWrapper.productDetails
                    }?.toMutableList()
                )
            }
        }
    }
}
