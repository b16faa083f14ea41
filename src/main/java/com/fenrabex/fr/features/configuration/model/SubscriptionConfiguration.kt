/*
 * Holds the subscription section of the app configuration, parsed from JSON by a Moshi-generated
 * adapter and passed between Android components as a Parcelable. Each property maps one JSON key
 * to a nested configuration object or a string collection.
 */
package com.fenrabex.fr.features.configuration.model

import android.os.Parcelable

import com.fenrabex.fr.features.configuration.model.subscription.OffersConfiguration
import com.fenrabex.fr.features.configuration.model.subscription.ReceiptCheckConfiguration
import com.fenrabex.fr.features.configuration.model.subscription.SettingsConfiguration
import com.fenrabex.fr.features.configuration.model.subscription.UrlsSubscriptionConfiguration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Every property defaults to null, so JSON missing any key still parses and callers must
 * null-check. The two collections are marked RawValue, so Parcelize writes them as generic values
 * rather than through a typed parceler.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SubscriptionConfiguration(
    @Json(name = "urls") val urls: UrlsSubscriptionConfiguration? = null,
    @Json(name = "receipt_check") val receiptCheck: ReceiptCheckConfiguration? = null,
    @Json(name = "products_ids") val productsIds: @RawValue MutableCollection<String>? = null,
    @Json(name = "offer_change_product_codes") val offerChangeProductCodes: @RawValue MutableCollection<String>? = null,
    @Json(name = "backward_compatible_tags") val backwardCompatibleTags: BackwardCompatibleTags? = null,
    @Json(name = "offers") val offers: OffersConfiguration? = null,
    @Json(name = "settings") val settings: SettingsConfiguration? = null,
): Parcelable
