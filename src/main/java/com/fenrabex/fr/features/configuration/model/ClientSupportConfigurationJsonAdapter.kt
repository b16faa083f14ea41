/*
 * Reads and writes ClientSupportConfiguration as a JSON object with four string fields named in
 * snake_case, all sharing one nullable string adapter. fromJson tracks the names it has seen in a
 * bit mask. It calls the plain constructor when all four are present and the reflective defaults
 * constructor otherwise, while toJson writes all four names in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ClientSupportConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientSupportConfiguration>() {
    /**
     * Positions must match the selectName branches and the mask bits: email_address is 0 with bit
     * 0x1, through to email_format at 3 with bit 0x8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("email_address", "email_title", "email_body",
            "email_format")

    /**
     * One string adapter serves all four fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "emailAddress")

    @Volatile
    private var constructorRef: Constructor<ClientSupportConfiguration>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ClientSupportConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientSupportConfiguration {
        var emailAddress: String? = null
        var emailTitle: String? = null
        var emailBody: String? = null
        var emailFormat: String? = null
        // All bits start set; each recognized name clears its own bit, and any bits still set mark
        // parameters that take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped along with their values; a repeated name
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    emailAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    emailTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    emailBody = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    emailFormat = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means the low four bits are all cleared. Example: with only email_address and
        // email_body present the mask is 0xfffffffa, so the reflective path runs and title and
        // format keep their null defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ClientSupportConfiguration(
                emailAddress = emailAddress,
                emailTitle = emailTitle,
                emailBody = emailBody,
                emailFormat = emailFormat
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ClientSupportConfiguration> =
                this.constructorRef ?:
                ClientSupportConfiguration::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The constructor is cached in constructorRef; the arguments follow its signature of
            // four strings, then the int mask, then a null marker.
            return localConstructor.newInstance(
                /* emailAddress */ emailAddress,
                /* emailTitle */ emailTitle,
                /* emailBody */ emailBody,
                /* emailFormat */ emailFormat,
                /* mask0 */ mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Throws on a null value; wrap the adapter with nullSafe to allow JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ClientSupportConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email_address")
        nullableStringAdapter.toJson(writer, value_.emailAddress)
        writer.name("email_title")
        nullableStringAdapter.toJson(writer, value_.emailTitle)
        writer.name("email_body")
        nullableStringAdapter.toJson(writer, value_.emailBody)
        writer.name("email_format")
        nullableStringAdapter.toJson(writer, value_.emailFormat)
        writer.endObject()
    }
}
