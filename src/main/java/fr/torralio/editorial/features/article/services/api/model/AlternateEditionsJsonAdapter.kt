/*
 * Reads and writes AlternateEditions with Moshi, handling the "fr" and "en" keys through one
 * shared map adapter. fromJson records in a bit mask which keys appeared. When both keys are
 * present, it calls the primary constructor directly. Otherwise it calls the defaults-aware
 * constructor through reflection, so the Kotlin defaults fill any missing field. That constructor
 * is looked up once and then cached.
 */
package fr.torralio.editorial.features.article.services.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlternateEditionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlternateEditions>() {
    /**
     * Index 0 is "fr" and index 1 is "en", and the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fr", "en")
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "fr",
        )

    /**
     * If two threads parse at the same time, each may look up the constructor, but both store the
     * same one.
     */
    @Volatile
    private var constructorRef: Constructor<AlternateEditions>? = null

    override fun fromJson(reader: JsonReader): AlternateEditions {
        // Every bit starts at 1, and reading a key clears its bit: bit 0 for "fr" and bit 1 for
        // "en". For example, with both keys present the mask becomes -1 and ~1 and ~2, which is
        // 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        var frEdition: Map<String, Any>? = null
        var enEdition: Map<String, Any>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra fields in the JSON do not cause errors.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    frEdition = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    enEdition = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // With only "fr" present the mask is 0xfffffffe, so the reflective path runs, and the set
        // bit 1 tells the constructor to apply the default for en.
        return if (mask0 == 0xfffffffc.toInt()) {
            AlternateEditions(
                fr = frEdition,
                en = enEdition,
            )
        } else {
            val localConstructor: Constructor<AlternateEditions> =
                constructorRef ?: AlternateEditions::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(
                frEdition,
                enEdition,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlternateEditions?) {
        // A null value is rejected here; callers that need to write null must use the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written every time, in the same order as the options.
        writer.beginObject()
        writer.name("fr")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.fr)
        writer.name("en")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.en)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("AlternateEditions").append(')')
        }
}
