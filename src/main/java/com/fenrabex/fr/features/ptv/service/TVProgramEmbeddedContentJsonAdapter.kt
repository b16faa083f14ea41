/*
 * Turns a JSON object into TVProgramEmbeddedContent and back, passing each field's value to a
 * Moshi adapter for that field's type, built once in the constructor. Reading walks the object's
 * keys and matches each against a fixed name table. It stores each decoded value in a local and
 * skips unknown keys. The object is built only after the closing brace, so key order in the JSON
 * does not matter. Every field except pages must be present and non-null, or reading throws a
 * Moshi exception naming the field, and writing emits all eight keys in a fixed order.
 */
package com.fenrabex.fr.features.ptv.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TVProgramEmbeddedContentJsonAdapter(moshi: Moshi) : JsonAdapter<TVProgramEmbeddedContent>() {

    /**
     * selectName returns the position of the matched name in this table, so this order must match
     * the branch numbers in fromJson; for example "filter_types" is index 2 and fills filterTypes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "metadata",
        "types",
        "filter_types",
        "channels",
        "packages",
        "categories",
        "flags",
        "pages"
    )

    private val tVProgramEmbeddedContentMetadataAdapter: JsonAdapter<TVProgramEmbeddedContentMetadata> =
        moshi.adapter(TVProgramEmbeddedContentMetadata::class.java, emptySet(), "metadata")

    private val mapOfStringTypeAdapter: JsonAdapter<Map<String, Type>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Type::class.java),
            emptySet(),
            "types"
        )

    private val listOfTypeAdapter: JsonAdapter<List<Type>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Type::class.java), emptySet(), "filterTypes")

    private val mapOfStringChannelAdapter: JsonAdapter<Map<String, Channel>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Channel::class.java),
            emptySet(),
            "channels"
        )

    private val listOfPackageAdapter: JsonAdapter<List<Package>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Package::class.java), emptySet(), "packages")

    private val listOfCategoryAdapter: JsonAdapter<List<Category>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(), "categories")

    private val mapOfStringFlagAdapter: JsonAdapter<Map<String, Flag>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Flag::class.java),
            emptySet(),
            "flags"
        )

    /**
     * This is the only adapter whose result type is nullable, because pages is the only optional
     * field.
     */
    private val nullablePagesAdapter: JsonAdapter<Pages?> =
        moshi.adapter(Pages::class.java, emptySet(), "pages")

    override fun fromJson(reader: JsonReader): TVProgramEmbeddedContent {
        // Every local starts null, so after the loop a null means the key never appeared; a key
        // that appears twice keeps its last value.
        var metadataValue: TVProgramEmbeddedContentMetadata? = null
        var typesValue: Map<String, Type>? = null
        var filterTypesValue: List<Type>? = null
        var channelsValue: Map<String, Channel>? = null
        var packagesValue: List<Package>? = null
        var categoriesValue: List<Category>? = null
        var flagsValue: Map<String, Flag>? = null
        var pagesValue: Pages? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, mid-object, while a key
                // that is missing altogether fails only at construction below.
                0 -> metadataValue = tVProgramEmbeddedContentMetadataAdapter.fromJson(reader)
                    ?: throw unexpectedNull("metadata", "metadata", reader)

                // The error names the Kotlin property "types_" and the JSON key "types".
                1 -> typesValue = mapOfStringTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("types_", "types", reader)

                2 -> filterTypesValue = listOfTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("filterTypes", "filter_types", reader)

                3 -> channelsValue = mapOfStringChannelAdapter.fromJson(reader)
                    ?: throw unexpectedNull("channels", "channels", reader)

                4 -> packagesValue = listOfPackageAdapter.fromJson(reader)
                    ?: throw unexpectedNull("packages", "packages", reader)

                5 -> categoriesValue = listOfCategoryAdapter.fromJson(reader)
                    ?: throw unexpectedNull("categories", "categories", reader)

                6 -> flagsValue = mapOfStringFlagAdapter.fromJson(reader)
                    ?: throw unexpectedNull("flags", "flags", reader)

                // A null pages value is accepted as it is, and an absent one stays null.
                7 -> pagesValue = nullablePagesAdapter.fromJson(reader)

                -1 -> {
                    // An unknown key is consumed together with its whole value, nested objects
                    // included, which leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The required values are checked in the order listed, so when several are missing only
        // the first one is reported.
        return TVProgramEmbeddedContent(
            metadata = metadataValue ?: throw missingProperty("metadata", "metadata", reader),
            types = typesValue ?: throw missingProperty("types_", "types", reader),
            filterTypes = filterTypesValue ?: throw missingProperty("filterTypes", "filter_types", reader),
            channels = channelsValue ?: throw missingProperty("channels", "channels", reader),
            packages = packagesValue ?: throw missingProperty("packages", "packages", reader),
            categories = categoriesValue ?: throw missingProperty("categories", "categories", reader),
            flags = flagsValue ?: throw missingProperty("flags", "flags", reader),
            pages = pagesValue,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TVProgramEmbeddedContent?) {
        // This adapter never writes a JSON null for the whole object, so callers with a nullable
        // value must wrap it with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("metadata")
        tVProgramEmbeddedContentMetadataAdapter.toJson(writer, value_.metadata)
        writer.name("types")
        mapOfStringTypeAdapter.toJson(writer, value_.types)
        writer.name("filter_types")
        listOfTypeAdapter.toJson(writer, value_.filterTypes)
        writer.name("channels")
        mapOfStringChannelAdapter.toJson(writer, value_.channels)
        writer.name("packages")
        listOfPackageAdapter.toJson(writer, value_.packages)
        writer.name("categories")
        listOfCategoryAdapter.toJson(writer, value_.categories)
        writer.name("flags")
        mapOfStringFlagAdapter.toJson(writer, value_.flags)
        writer.name("pages")
        nullablePagesAdapter.toJson(writer, value_.pages)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact result length: 21 characters for the prefix, 24 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TVProgramEmbeddedContent").append(')')
    }
}
