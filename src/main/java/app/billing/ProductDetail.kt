/*
 * Pairs a selected offer token and price with its source ProductDetails.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class ProductDetail(
    val offerToken: String,
    val priceAmountMicros: Long?,
    val priceCurrencyCode: String?,
    val productDetails: ProductDetails
)
