/*
 * Converts JSON objects with the keys platform, device_type, premium, success_interval,
 * failure_interval, hash and date into MetadataConfiguration and back, using Moshi. Each value is
 * read and written by an adapter resolved once from the Moshi passed to the constructor. fromJson
 * records in a bit mask which keys it met. When all seven appeared it calls the primary
 * constructor; otherwise it calls the Kotlin default-arguments constructor found by reflection, so
 * keys that were absent take the class's declared defaults. toJson writes all seven names in a
 * fixed order.
 */
package com.fenrabex.fr.features.configuration.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class MetadataConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MetadataConfiguration>() {

    /**
     * The order here fixes the index that selectName returns and the mask bit each key clears:
     * index n clears bit 1 shl n, so date (index 6) clears 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platform",
        "device_type",
        "premium",
        "success_interval",
        "failure_interval",
        "hash",
        "date"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "platform")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "premium")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "successInterval")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "hash")

    /**
     * Resolving Date here means the given Moshi must be able to supply a Date adapter at the
     * moment this adapter is built.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "date")

    @Volatile
    private var constructorRef: Constructor<MetadataConfiguration>? = null

    override fun fromJson(reader: JsonReader): MetadataConfiguration {
        var platform: String? = null
        var deviceType: String? = null
        // If premium is missing, this stays false, but its mask bit also stays set, so the
        // defaults constructor ignores the value and applies the declared default.
        var premium: Boolean = false
        var successInterval: Double? = null
        var failureInterval: Double? = null
        var hash: String? = null
        var date: Date? = null

        // All bits start set, and each key read clears its own bit, so the bits still set mark the
        // parameters that must take defaults. A repeated key overwrites the value and clears the
        // same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    platform = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    deviceType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null for premium throws instead of falling back to a default, because
                    // the property is a non-null Boolean; only an absent key goes through the
                    // mask.
                    premium = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("premium", "premium", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    successInterval = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    failureInterval = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // As with premium, a null hash throws; an absent hash leaves null here with
                    // bit 0x20 still set.
                    hash = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hash", "hash", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    date = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // An unknown key is consumed together with its value, nested content included,
                    // so the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: no defaults needed, use the primary constructor
        if (mask == 0xffffff80.toInt()) {
            // 0xffffff80 is -1 with the low seven bits cleared, which happens only when all seven
            // keys appeared. hash was checked for null when it was read, so the cast holds.
            return MetadataConfiguration(
                platform = platform,
                deviceType = deviceType,
                premium = premium,
                successInterval = successInterval,
                failureInterval = failureInterval,
                hash = hash as String,
                date = date
            )
        } else {
            // Example: JSON holding only platform and hash gives mask 0xffffffde. Bits 0x2, 0x4,
            // 0x8, 0x10 and 0x40 stay set, so those five parameters take their declared defaults.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This list must match the synthetic constructor Kotlin generates for default
                // arguments: the seven properties in declaration order, then an Int mask, then the
                // marker type. Any change to the class's properties must be mirrored here.
                localConstructor = MetadataConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    Date::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                platform,
                deviceType,
                premium,
                successInterval,
                failureInterval,
                hash,
                date,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetadataConfiguration?) {
        // Null is rejected here; a caller that needs null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, and null values go through the nullable
        // adapters.
        writer.beginObject()
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value_.platform)

        writer.name("device_type")
        nullableStringAdapter.toJson(writer, value_.deviceType)

        writer.name("premium")
        booleanAdapter.toJson(writer, value_.premium)

        writer.name("success_interval")
        nullableDoubleAdapter.toJson(writer, value_.successInterval)

        writer.name("failure_interval")
        nullableDoubleAdapter.toJson(writer, value_.failureInterval)

        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)

        writer.name("date")
        nullableDateAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact result length: 21 for GeneratedJsonAdapter(, 21 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("MetadataConfiguration").append(')')
    }
}
