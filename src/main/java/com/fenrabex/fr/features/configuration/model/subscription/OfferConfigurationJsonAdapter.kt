/*
 * Converts OfferConfiguration to and from JSON using the snake_case names given in its @Json
 * annotations. fromJson walks the object once, sends each known name to a nested string or map
 * adapter, and clears one bit of a mask for each property it meets. If all six appeared, the
 * primary constructor is called directly. Otherwise the Kotlin defaults constructor is found once
 * by reflection and given the mask, so that every property left unseen takes its declared default.
 * toJson always emits all six names in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfferConfiguration>() {

    /**
     * The position of each name here is the index that selectName returns, so the cases in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "product_id",
            "subscription_title",
            "subscription_subtitle",
            "subscription_button",
            "review_paywall_button",
            "default_parameters",
        )

    /**
     * One string adapter serves all five string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * The map adapter handles both the null and the object form of default_parameters.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "defaultParameters"
        )

    @Volatile
    private var constructorRef: Constructor<OfferConfiguration>? = null

    override fun fromJson(reader: JsonReader): OfferConfiguration {
        var productId: String? = null
        var subscriptionTitle: String? = null
        var subscriptionSubtitle: String? = null
        var subscriptionButton: String? = null
        var reviewPaywallButton: String? = null
        var defaultParameters: Map<String, String>? = null
        // One bit per property, cleared when the property is read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so it counts as present and sets
                    // the field to null.
                    productId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    subscriptionTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    subscriptionSubtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    subscriptionButton = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }

                4 -> {
                    reviewPaywallButton = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    defaultParameters = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                -1 -> {
                    // selectName gives -1 for names not in options; these are skipped along with
                    // their values, so extra keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -64 has only its lowest six bits clear, one per property; for example, JSON holding only
        // product_id leaves mask at -2, which sends the call to the defaults constructor.
        return if (mask == -64) {
            OfferConfiguration(
                productId = productId,
                subscriptionTitle = subscriptionTitle,
                subscriptionSubtitle = subscriptionSubtitle,
                subscriptionButton = subscriptionButton,
                reviewPaywallButton = reviewPaywallButton,
                defaultParameters = defaultParameters,
            )
        } else {
            // The signature is the six property types followed by the int mask and the marker type
            // that Kotlin adds to its synthetic defaults constructor.
            val constructor = constructorRef ?: OfferConfiguration::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                MutableMap::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Set bits in mask tell the constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            constructor.newInstance(
                productId,
                subscriptionTitle,
                subscriptionSubtitle,
                subscriptionButton,
                reviewPaywallButton,
                defaultParameters,
                mask,
                null
            )
        }
    }

    /**
     * A null value cannot be written here, which is why the message points to nullSafe() for
     * callers that need it.
     */
    override fun toJson(writer: JsonWriter, value: OfferConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("subscription_title")
        nullableStringAdapter.toJson(writer, value.subscriptionTitle)
        writer.name("subscription_subtitle")
        nullableStringAdapter.toJson(writer, value.subscriptionSubtitle)
        writer.name("subscription_button")
        nullableStringAdapter.toJson(writer, value.subscriptionButton)
        writer.name("review_paywall_button")
        nullableStringAdapter.toJson(writer, value.reviewPaywallButton)
        writer.name("default_parameters")
        nullableMapOfStringStringAdapter.toJson(writer, value.defaultParameters)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("OfferConfiguration").append(')')
        }
    }
}
