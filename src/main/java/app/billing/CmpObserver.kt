package app.billing

import com.android.billingclient.api.ProductDetails

/** Called with the previous and the new store products when the products change. */
typealias CmpObserver = (MutableList<ProductDetails>?, MutableList<ProductDetails>?) -> Unit
