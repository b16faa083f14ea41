/*
 * Converts a ProductCodeStreamFilter to and from a JSON object with two string-list keys, "type"
 * and "product_codes". Both directions share one list-of-strings adapter, resolved from the
 * supplied Moshi when this adapter is built. fromJson gathers the keys in any order into nullable
 * locals and builds the object only after the closing brace. Both keys are required, neither may
 * be JSON null, and unknown keys are skipped.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductCodeStreamFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductCodeStreamFilter>() {
    /**
     * The key order sets the indices selectName returns: 0 for "type", 1 for "product_codes",
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "product_codes")

    /**
     * The "type" argument only labels this lookup, so the same adapter also serves product_codes.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
        List::class.java, String::class.java), emptySet(),
        "type")



    override fun toJson(writer: JsonWriter, value_: ProductCodeStreamFilter?) {
        // A null value throws rather than writing JSON null; callers that need nulls wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringListAdapter.toJson(writer, value_.types)
        writer.name("product_codes")
        stringListAdapter.toJson(writer, value_.productCodes)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ProductCodeStreamFilter {
        var types: List<String>? = null
        var productCodes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins; an explicit
                // JSON null fails at once with unexpectedNull.
                0 -> types =
                    stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type", reader)
                1 -> productCodes =
                    stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productCodes",
                        "product_codes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next
                    // hasNext/selectName would read the unknown value as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here; for example {"type":["a"]} throws missingProperty
        // for productCodes.
        return ProductCodeStreamFilter(
            types = types ?: throw Util.missingProperty("type", "type", reader),
            productCodes = productCodes ?: throw Util.missingProperty("productCodes",
                "product_codes", reader)
        )
    }

    /**
     * 45 is the exact length of "GeneratedJsonAdapter(ProductCodeStreamFilter)": 21 + 23 + 1
     * characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ProductCodeStreamFilter").append(')') }
}
