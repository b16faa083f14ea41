/*
 * Converts Metadata to and from a JSON object with Moshi. fromJson reads keys in any order and
 * records in a bitmask which of the four keys appeared. It then builds the object through the
 * primary constructor when all four were seen. Otherwise it uses Kotlin's defaults-aware
 * constructor, found by reflection and cached in constructorRef. toJson writes all four keys in a
 * fixed order. The two field adapters are fetched from the Moshi instance once, when the adapter
 * is built, and reused on every call.
 */
package fr.torralio.foundation.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MetadataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Metadata>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "hash",
            "cache_max_stale",
            "cache_max_age",
            "reload_interval",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "hash",
        )

    /**
     * Shared by all three Double properties. javaObjectType selects the boxed java.lang.Double,
     * which matches the nullable property types.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "cacheMaxStale",
        )

    @Volatile
    private var constructorRef: Constructor<Metadata>? = null

    override fun fromJson(reader: JsonReader): Metadata? {
        var hash: String? = null
        var cacheMaxStale: Double? = null
        var cacheMaxAge: Double? = null
        var reloadInterval: Double? = null
        // All bits start set, and reading a key clears its bit. A bit still set at the end marks
        // an absent key whose property should take its declared default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole, nested values included, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hash = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    cacheMaxStale = doubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    cacheMaxAge = doubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    reloadInterval = doubleAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                else -> {}
            }
        }
        reader.endObject()
        // True only when bits 0x1 to 0x8 were all cleared, meaning every key appeared. A key with
        // an explicit JSON null still counts as present.
        if (mask == 0xfffffff0.toInt()) {
            return Metadata(
                hash = hash,
                cacheMaxStale = cacheMaxStale,
                cacheMaxAge = cacheMaxAge,
                reloadInterval = reloadInterval,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef
                    ?: Metadata::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also {
                            this.constructorRef = it
                        }
            // Example: reading only hash and reload_interval gives mask 0xfffffff6. Bits 0x2 and
            // 0x4 remain set, so cacheMaxStale and cacheMaxAge take their defaults. The trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(hash, cacheMaxStale, cacheMaxAge, reloadInterval, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Metadata?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("cache_max_stale")
        doubleAdapter.toJson(writer, value.cacheMaxStale)
        writer.name("cache_max_age")
        doubleAdapter.toJson(writer, value.cacheMaxAge)
        writer.name("reload_interval")
        doubleAdapter.toJson(writer, value.reloadInterval)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("Metadata").append(')')
        }
}
