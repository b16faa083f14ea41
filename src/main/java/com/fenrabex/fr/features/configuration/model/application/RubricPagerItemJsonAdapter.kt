/*
 * Converts between JSON objects and RubricPagerItem for Moshi. fromJson reads the six known keys
 * in any order into locals and skips unknown keys. It throws if any of type, id, title or
 * rubric_id is JSON null or absent. A bit mask records whether parsing_filter and
 * left_illustration appeared: when both did, the constructor is called directly, otherwise a
 * cached reflective constructor receives the mask so absent ones take their declared defaults.
 * toJson writes the same six keys back in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.PagerType
import fr.torralio.foundation.filters.StreamFilter
import java.lang.reflect.Constructor

class RubricPagerItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RubricPagerItem>() {
    /**
     * The position of each name here is the index selectName returns, 0 to 5, as matched in
     * fromJson; reordering these names would route values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "title",
        "parsing_filter", "rubric_id", "left_illustration")

    private val pagerTypeAdapter: JsonAdapter<PagerType> =
            moshi.adapter(PagerType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The two optional fields use nullable adapters, so a JSON null yields null here instead of
     * the unexpectedNull error raised for the required fields.
     */
    private val nullableStreamFilterAdapter: JsonAdapter<StreamFilter?> =
            moshi.adapter(StreamFilter::class.java, emptySet(), "parsingFilter")

    private val nullableReusableIllustrationConfigurationAdapter: JsonAdapter<ReusableIllustrationConfiguration?>
            = moshi.adapter(ReusableIllustrationConfiguration::class.java, emptySet(), "leftIllustration")

    @Volatile
    private var constructorRef: Constructor<RubricPagerItem>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RubricPagerItem").append(')')
    }

    override fun fromJson(reader: JsonReader): RubricPagerItem {
        var type: PagerType? = null
        var id: String? = null
        var title: String? = null
        var parsingFilter: StreamFilter? = null
        var rubricId: String? = null
        var leftIllustration: ReusableIllustrationConfiguration? = null
        // Starts with every bit set. Clearing bit 3 (0x8) marks parsing_filter as present and
        // clearing bit 5 (0x20) marks left_illustration, matching their constructor parameter
        // positions.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required field that is present but null fails here at once; one that is
                    // absent fails after the object ends, with missingProperty.
                    type = pagerTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
                            "type", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                }
                3 -> {
                    parsingFilter = nullableStreamFilterAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    rubricId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("rubricId",
                            "rubric_id", reader)
                }
                5 -> {
                    leftIllustration =
                            nullableReusableIllustrationConfigurationAdapter.fromJson(reader)
                    // Another null is acceptable here.
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffd7 is -1 with bits 0x8 and 0x20 cleared, so this branch runs only when both
        // optional keys appeared, even if their values were null.
        if (mask == 0xffffffd7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RubricPagerItem(
                type = type ?: throw missingProperty("type", "type", reader),
                id = id ?: throw missingProperty("id", "id", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                parsingFilter = parsingFilter,
                rubricId = rubricId ?: throw missingProperty("rubricId", "rubric_id", reader),
                leftIllustration = leftIllustration
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes default primitive values)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: RubricPagerItem::class.java.getDeclaredConstructor(PagerType::class.java, String::class.java, String::class.java, StreamFilter::class.java, String::class.java, ReusableIllustrationConfiguration::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON without left_illustration but with parsing_filter leaves mask
            // 0xfffffff7, with bit 5 still set, so leftIllustration gets its default while
            // parsingFilter keeps the parsed value.
            return localConstructor.newInstance(
                type ?: throw missingProperty("type", "type", reader),
                id ?: throw missingProperty("id", "id", reader),
                title ?: throw missingProperty("title", "title", reader),
                parsingFilter,
                rubricId ?: throw missingProperty("rubricId", "rubric_id", reader),
                leftIllustration,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RubricPagerItem?) {
        // A null item cannot be written as an object; to emit JSON null, wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in this fixed order whatever order they were read in. A null optional
        // value is emitted or dropped according to the writer's serializeNulls setting.
        writer.name("type")
        pagerTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("parsing_filter")
        nullableStreamFilterAdapter.toJson(writer, value_.parsingFilter)
        writer.name("rubric_id")
        stringAdapter.toJson(writer, value_.rubricId)
        writer.name("left_illustration")
        nullableReusableIllustrationConfigurationAdapter.toJson(writer, value_.leftIllustration)
        writer.endObject()
    }
}
