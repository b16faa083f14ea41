/*
 * Converts CmpConfiguration to and from a JSON object with Moshi. fromJson matches each key
 * against options, reads its value with the delegate adapter for that property's type, and records
 * which keys appeared in a bitmask. If all eight appeared, it calls the constructor directly;
 * otherwise it calls a defaults-aware constructor found by reflection and cached in
 * constructorRef. toJson writes all eight keys. The delegates are fetched once, when the adapter
 * is built.
 */
package com.fenrabex.fr.features.configuration.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class CmpConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<CmpConfiguration>() {
    /**
     * A key's index here is both the number selectName returns and the bit fromJson clears, so
     * categories_ids at index 4 clears 0x10; reordering the list breaks both mappings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active",
        "version",
        "display_timeout",
        "deny_display_timeout",
        "categories_ids",
        "bootstrap_url",
        "iab_sdk_id",
        "iab_sdk_version"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "active"
    )

    /**
     * Shared by version, iab_sdk_id and iab_sdk_version, just as the Double adapter below serves
     * both timeouts.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "version"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(), "displayTimeout"
    )

    private val nullableMapOfStringIntAdapter:
        JsonAdapter<Map<String, Int>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            Int::class.javaObjectType), emptySet(), "categoriesIds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "bootstrapUrl"
    )

    @Volatile
    private var constructorRef: Constructor<CmpConfiguration>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CmpConfiguration")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CmpConfiguration {
        // Starts as false, not null, because it is passed to a primitive boolean parameter even
        // when the key is missing; in that case the set mask bit makes the constructor apply the
        // default instead.
        var active: Boolean? = false
        var version: Int? = null
        var displayTimeout: Double? = null
        var denyDisplayTimeout: Double? = null
        var categoriesIds: Map<String, Int>? = null
        var bootstrapUrl: String? = null
        var iabSdkId: Int? = null
        var iabSdkVersion: Int? = null
        // Each property read clears its bit; properties still set fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again; the later value wins and its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for active throws, since the property is non-null; the other
                    // keys simply store null.
                    active =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "active",
                            "active",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    displayTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    denyDisplayTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    categoriesIds = nullableMapOfStringIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    bootstrapUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    iabSdkId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    iabSdkVersion = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> { // Unknown name, skip it.
                    // selectName leaves an unmatched name unconsumed, so skipName must come before
                    // skipValue, which drops the value along with any nested content.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When every key is present, bits 0x1 through 0x80 of -1 are cleared, leaving 0xffffff00,
        // so no default is needed and the plain constructor suffices.
        if (mask0 == 0xffffff00.toInt()) {
            return CmpConfiguration(
                active = active as Boolean,
                version = version,
                displayTimeout = displayTimeout,
                denyDisplayTimeout = denyDisplayTimeout,
                categoriesIds = categoriesIds,
                bootstrapUrl = bootstrapUrl,
                iabSdkId = iabSdkId,
                iabSdkVersion = iabSdkVersion
            )
        }
        // For JSON with only active and version, mask0 is 0xfffffffc, and the six set bits select
        // defaults for the other properties. The parameter types, eight properties followed by the
        // Int mask and the marker, must follow CmpConfiguration's constructor order.
        val localConstructor: Constructor<CmpConfiguration> = this.constructorRef
            ?: CmpConfiguration::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Map::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker; values passed for properties whose bit is set are
        // replaced by their defaults.
        return localConstructor.newInstance(
            active,
            version,
            displayTimeout,
            denyDisplayTimeout,
            categoriesIds,
            bootstrapUrl,
            iabSdkId,
            iabSdkVersion,
            mask0,
            null
        )
    }

    /**
     * Every key's name is written in options order, whatever its value; a null instance throws
     * instead of becoming JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CmpConfiguration?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.name("display_timeout")
        nullableDoubleAdapter.toJson(writer, value_.displayTimeout)
        writer.name("deny_display_timeout")
        nullableDoubleAdapter.toJson(writer, value_.denyDisplayTimeout)
        writer.name("categories_ids")
        nullableMapOfStringIntAdapter.toJson(writer, value_.categoriesIds)
        writer.name("bootstrap_url")
        nullableStringAdapter.toJson(writer, value_.bootstrapUrl)
        writer.name("iab_sdk_id")
        nullableIntAdapter.toJson(writer, value_.iabSdkId)
        writer.name("iab_sdk_version")
        nullableIntAdapter.toJson(writer, value_.iabSdkVersion)
        writer.endObject()
    }
}
