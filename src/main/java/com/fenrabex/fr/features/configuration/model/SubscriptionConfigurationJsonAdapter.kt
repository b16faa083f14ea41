/*
 * Converts SubscriptionConfiguration to and from JSON objects with Moshi, mapping seven snake_case
 * keys to the model's properties. Reading matches each key against a fixed name table by position,
 * hands each value to a child adapter built once in the constructor, and records which keys
 * appeared in a bit mask. When any key is missing, it builds the object through a reflective
 * constructor that takes that mask, and caches that constructor after the first lookup. Writing
 * emits all seven names in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model

import com.fenrabex.fr.features.configuration.model.subscription.OffersConfiguration
import com.fenrabex.fr.features.configuration.model.subscription.ReceiptCheckConfiguration
import com.fenrabex.fr.features.configuration.model.subscription.SettingsConfiguration
import com.fenrabex.fr.features.configuration.model.subscription.UrlsSubscriptionConfiguration

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class SubscriptionConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionConfiguration>() {

    /**
     * The order matters because selectName returns an index into this list, and the branches 0 to
     * 6 in fromJson rely on these positions, so reordering or inserting names would misroute
     * values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(

        "urls",
        "receipt_check",
        "products_ids",
        "offer_change_product_codes",
        "backward_compatible_tags",
        "offers",
        "settings"

    )

    /**
     * The last argument is the property name Moshi reports in errors raised by this child adapter.
     */
    private val nullableUrlsSubscriptionConfigurationAdapter : JsonAdapter<UrlsSubscriptionConfiguration?> = moshi.adapter(
        UrlsSubscriptionConfiguration::class.java,
        emptySet(),

        "urls"

    )

    private val nullableReceiptCheckConfigurationAdapter : JsonAdapter<ReceiptCheckConfiguration?> = moshi.adapter(
        ReceiptCheckConfiguration::class.java,
        emptySet(),

        "receiptCheck"

    )

    /**
     * One adapter serves both products_ids and offer_change_product_codes, since both are
     * collections of strings.
     */
    private val nullableMutableCollectionOfStringAdapter : JsonAdapter<MutableCollection<String>?> = moshi.adapter(
        Types.newParameterizedType(Collection::class.java, String::class.java),
        emptySet(),

        "productsIds"

    )

    private val nullableBackwardCompatibleTagsAdapter : JsonAdapter<BackwardCompatibleTags?> = moshi.adapter(
        BackwardCompatibleTags::class.java,
        emptySet(),

        "backwardCompatibleTags"

    )

    private val nullableOffersConfigurationAdapter : JsonAdapter<OffersConfiguration?> = moshi.adapter(
        OffersConfiguration::class.java,
        emptySet(),

        "offers"

    )

    private val nullableSettingsConfigurationAdapter : JsonAdapter<SettingsConfiguration?> = moshi.adapter(
        SettingsConfiguration::class.java,
        emptySet(),

        "settings"

    )

    /**
     * Returns the fixed text GeneratedJsonAdapter(SubscriptionConfiguration); 47 is only the
     * initial buffer capacity.
     */
    override fun toString(): String = buildString(47) {

        append("GeneratedJsonAdapter(")
        append("SubscriptionConfiguration")
        append(')')

    }

    override fun fromJson(reader: JsonReader): SubscriptionConfiguration {

        var urls : UrlsSubscriptionConfiguration? = null
        var receiptCheck : ReceiptCheckConfiguration? = null
        var productsIds : MutableCollection<String>? = null
        var offerChangeProductCodes : MutableCollection<String>? = null
        var backwardCompatibleTags : BackwardCompatibleTags? = null
        var offers : OffersConfiguration? = null
        var settings : SettingsConfiguration? = null
        // Bit i matches option index i, so bits 0 to 6 start set and each key that is read clears
        // its own bit; for example, reading only urls and settings leaves -1 and not 0x41, which
        // is -66.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                0 -> {

                    urls = nullableUrlsSubscriptionConfigurationAdapter.fromJson(reader)

                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as present and is passed on as null rather than replaced by a
                    // default.
                    mask0 = mask0 and 0x1.inv()

                }
                1 -> {

                    receiptCheck = nullableReceiptCheckConfigurationAdapter.fromJson(reader)

                    mask0 = mask0 and 0x2.inv()

                }
                2 -> {

                    productsIds = nullableMutableCollectionOfStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x4.inv()

                }
                3 -> {

                    offerChangeProductCodes = nullableMutableCollectionOfStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x8.inv()

                }
                4 -> {

                    backwardCompatibleTags = nullableBackwardCompatibleTagsAdapter.fromJson(reader)

                    mask0 = mask0 and 0x10.inv()

                }
                5 -> {

                    offers = nullableOffersConfigurationAdapter.fromJson(reader)

                    mask0 = mask0 and 0x20.inv()

                }
                6 -> {

                    settings = nullableSettingsConfigurationAdapter.fromJson(reader)

                    mask0 = mask0 and 0x40.inv()

                }
                -1 -> {

                    // Unknown names are skipped together with their values, so extra keys in the
                    // payload are ignored instead of failing.
                    reader.skipName()

                    reader.skipValue()

                }
            }

        }

        reader.endObject()

        // All seven fields present: call the primary constructor, otherwise let the defaults constructor fill the rest.
        return if (mask0 == 0x7f.inv()) {

            // The mask equals the inverse of 0x7f, which is -128, only when all seven low bits
            // were cleared.
            SubscriptionConfiguration(
                urls = urls,
                receiptCheck = receiptCheck,
                productsIds = productsIds,
                offerChangeProductCodes = offerChangeProductCodes,
                backwardCompatibleTags = backwardCompatibleTags,
                offers = offers,
                settings = settings
            )

        } else {

            // Looks up the constructor that takes the seven properties plus an int mask and the
            // default-marker type, then stores it in constructorRef; two threads racing here each
            // do the lookup and store an equal result.
            val localConstructor: Constructor<SubscriptionConfiguration> = this.constructorRef ?: SubscriptionConfiguration::class.java.getDeclaredConstructor(
                UrlsSubscriptionConfiguration::class.java,
                ReceiptCheckConfiguration::class.java,
                MutableCollection::class.java,
                MutableCollection::class.java,
                BackwardCompatibleTags::class.java,
                OffersConfiguration::class.java,
                SettingsConfiguration::class.java,

                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER

            ).also { this.constructorRef = it }

            // Set bits in mask0 mark the properties whose defaults should be used, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(urls,
                receiptCheck,
                productsIds,
                offerChangeProductCodes,
                backwardCompatibleTags,
                offers,
                settings,

                mask0,
                null
            )

        }
    }

    /**
     * Volatile makes a constructor cached by one thread visible to readers on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SubscriptionConfiguration>? = null
    override fun toJson(writer: JsonWriter, value_: SubscriptionConfiguration?) {

        // A null value is rejected, so callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {

            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        }

        // Names are written in the same order as the options table, and each value goes through
        // the same child adapter used for reading.
        writer.beginObject()
        writer.name("urls")
        nullableUrlsSubscriptionConfigurationAdapter.toJson(writer, value_.urls)
        writer.name("receipt_check")
        nullableReceiptCheckConfigurationAdapter.toJson(writer, value_.receiptCheck)
        writer.name("products_ids")
        nullableMutableCollectionOfStringAdapter.toJson(writer, value_.productsIds)
        writer.name("offer_change_product_codes")
        nullableMutableCollectionOfStringAdapter.toJson(writer, value_.offerChangeProductCodes)
        writer.name("backward_compatible_tags")
        nullableBackwardCompatibleTagsAdapter.toJson(writer, value_.backwardCompatibleTags)
        writer.name("offers")
        nullableOffersConfigurationAdapter.toJson(writer, value_.offers)
        writer.name("settings")
        nullableSettingsConfigurationAdapter.toJson(writer, value_.settings)
        writer.endObject()

    }

}
