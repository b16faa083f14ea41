/*
 * Reads and writes BackwardCompatibleTags as a JSON object with the names "plan" and "offer", each
 * a collection of strings handled by one shared nullable adapter. fromJson records in a bit mask
 * which names it has seen. It builds the object directly when both names appear, or through the
 * reflective defaults constructor otherwise, while toJson always writes both names.
 */
package com.fenrabex.fr.features.configuration.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class BackwardCompatibleTagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BackwardCompatibleTags>() {
    /**
     * Index order here matches the selectName branches below: 0 for plan, 1 for offer.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("plan", "offer")

    private val nullableMutableCollectionOfStringAdapter: JsonAdapter<Collection<String>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableCollection::class.java, String::class.java),
            emptySet(), "plan"
        )

    /**
     * Holds the reflective defaults constructor once it has been looked up, so later partial
     * objects reuse it instead of searching again.
     */
    @Volatile
    private var constructorRef: Constructor<BackwardCompatibleTags>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BackwardCompatibleTags").append(')')
    }

    override fun fromJson(reader: JsonReader): BackwardCompatibleTags {
        var plan: Collection<String>? = null
        var offer: Collection<String>? = null
        // Starts with every bit set; each name found clears its own bit, so a bit still set later
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    plan = nullableMutableCollectionOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    offer = nullableMutableCollectionOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Both low bits cleared means both names appeared, even if their JSON values were null.
        // Example: only plan present gives 0xfffffffe, which fails this test and takes the
        // reflective path, where offer gets its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BackwardCompatibleTags(
                plan = plan,
                offer = offer
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BackwardCompatibleTags> =
                this.constructorRef ?:
                BackwardCompatibleTags::class.java.getDeclaredConstructor(Collection::class.java,
                    Collection::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                /* plan */ plan,
                /* offer */ offer,
                /* mask0 */ mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value throws here rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BackwardCompatibleTags?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plan")
        nullableMutableCollectionOfStringAdapter.toJson(writer, value_.plan)
        writer.name("offer")
        nullableMutableCollectionOfStringAdapter.toJson(writer, value_.offer)
        writer.endObject()
    }
}
