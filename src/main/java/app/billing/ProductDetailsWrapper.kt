/*
 * Bundles ProductDetails with the plan and offer tags toProductMap uses to pick an offer.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class ProductDetailsWrapper(
    val productDetails: ProductDetails,
    val backwardCompatiblePlanTags: HashSet<String>,
    val backwardCompatibleOfferTags: HashSet<String>
)
