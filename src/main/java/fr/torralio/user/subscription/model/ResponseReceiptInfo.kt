/*
 * Wraps a receipt that can arrive under either of two JSON keys. receiptInfo takes the first
 * non-null one, once, at construction.
 */
package fr.torralio.user.subscription.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ResponseReceiptInfo(
        @Json(name = "receipt_info")
        var receiptInfoDefault: ReceiptInfo? = null,

        @Json(name = "receipt_infos")
        var receiptInfoFallback: ReceiptInfo? = null,
) {

    var receiptInfo = receiptInfoDefault ?: receiptInfoFallback

}
