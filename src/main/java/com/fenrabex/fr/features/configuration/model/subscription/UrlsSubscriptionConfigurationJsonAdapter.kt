/*
 * Converts a JSON object to an UrlsSubscriptionConfiguration and back, mapping four snake_case
 * keys onto the four string fields. fromJson accepts the keys in any order and ignores unknown
 * ones. It records in a bit mask which keys never appeared, so those fields fall back to the
 * constructor defaults. The reflected defaults constructor is looked up once and kept in
 * constructorRef for later calls.
 */
package com.fenrabex.fr.features.configuration.model.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UrlsSubscriptionConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UrlsSubscriptionConfiguration>() {
    /**
     * Indices 0 to 3 here are the branch numbers in fromJson, so the two lists must stay in the
     * same order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("receipt_info", "silent_receipt_info",
                "associate_receipt", "silent_associate_receipt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "receiptInfo")


    @Volatile
    private var constructorRef: Constructor<UrlsSubscriptionConfiguration>? = null

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("UrlsSubscriptionConfiguration").append(')') }

    override fun fromJson(reader: JsonReader): UrlsSubscriptionConfiguration {
        var receiptInfo: String? = null
        var silentReceiptInfo: String? = null
        var associateReceipt: String? = null
        var silentAssociateReceipt: String? = null
        // Starts with all bits set. Each key that is seen clears its own bit, so a bit that stays
        // set marks a parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName consumes no name when it returns -1, so the name and then its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    receiptInfo = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    silentReceiptInfo = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    associateReceipt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    silentAssociateReceipt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, which means every key was present, so the plain
        // constructor is enough. If only receipt_info appeared, mask0 is -2 and the else branch
        // runs.
        return if (mask0 == -16) {
            UrlsSubscriptionConfiguration(
                    receiptInfo = receiptInfo,
                    silentReceiptInfo = silentReceiptInfo,
                    associateReceipt = associateReceipt,
                    silentAssociateReceipt = silentAssociateReceipt)
        } else {
            // Kotlin's defaults constructor takes the four values, then the mask, then a trailing
            // marker passed as null. Each parameter whose mask bit is set gets its declared
            // default, which is null here.
            val localConstructor: Constructor<UrlsSubscriptionConfiguration> =
                    this.constructorRef ?: UrlsSubscriptionConfiguration::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java,
                            String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(receiptInfo, silentReceiptInfo,
                    associateReceipt, silentAssociateReceipt, mask0, null)
        }
    }

    /**
     * Writes all four keys in a fixed order. A null field is kept or dropped according to the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UrlsSubscriptionConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("receipt_info")
        this.nullableStringAdapter.toJson(writer, value_.receiptInfo)
        writer.name("silent_receipt_info")
        this.nullableStringAdapter.toJson(writer, value_.silentReceiptInfo)
        writer.name("associate_receipt")
        this.nullableStringAdapter.toJson(writer, value_.associateReceipt)
        writer.name("silent_associate_receipt")
        this.nullableStringAdapter.toJson(writer, value_.silentAssociateReceipt)
        writer.endObject()
    }
}
