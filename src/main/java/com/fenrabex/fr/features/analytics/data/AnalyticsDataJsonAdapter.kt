/*
 * Converts AnalyticsData to and from JSON with Moshi, handing each of the seven map-valued fields
 * to a nested adapter built once from the Moshi instance. fromJson walks the object by key index,
 * records which keys were seen in a bit mask, and then calls either the plain constructor or a
 * cached reflective default-argument constructor. toJson writes every key in a fixed order. The
 * options list, the when branches and the mask bits share one index order, so they must change
 * together.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * JSON Moshi [JsonAdapter] for [AnalyticsData]
 */
@Suppress("DEPRECATION")
class AnalyticsDataJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsData>() {

    /**
     * Filled lazily on the first decode that misses a key; volatile so other threads see it, and a
     * race only means the same constructor is looked up twice.
     */
    @Volatile
    private var constructorRef: Constructor<AnalyticsData>? = null

    /**
     * The position of each name here is what selectName returns and also the mask bit cleared for
     * that key, e.g. "errors_filters" is 6 and clears bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events",
            "identification_properties",
            "user_properties",
            "events_base_properties",
            "sources_maps",
            "sharing_services_maps",
            "errors_filters")

    /**
     * MutableList::class.java is java.util.List, so each value decodes as a list of
     * AnalyticsElementTag.
     */
    private val eventsAdapter: JsonAdapter<Map<String, List<AnalyticsElementTag>>?> = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    MutableList::class.java,
                    AnalyticsElementTag::class.java
                )
            ), emptySet(), "events")

    /**
     * Also used for events_base_properties, which has the same map type.
     */
    private val identificationPropertiesAdapter: JsonAdapter<Map<String, AnalyticsProperties>?> =
            moshi.adapter(Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                AnalyticsProperties::class.java
            ), emptySet(), "identificationProperties")

    private val userPropertiesAdapter: JsonAdapter<Map<String, AnalyticsNullableProperties>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                AnalyticsNullableProperties::class.java
            ), emptySet(), "userProperties")

    /**
     * Shared with sharing_services_maps; values typed Any decode through Moshi's object adapter
     * into maps, lists, strings, numbers, booleans or null.
     */
    private val sourcesMapsAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ), emptySet(), "sourcesMaps")

    private val errorsFiltersAdapter: JsonAdapter<Map<String, ErrorFilters>?> = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                ErrorFilters::class.java
            ), emptySet(), "errorsFilters")

    override fun fromJson(reader: JsonReader): AnalyticsData {
        reader.beginObject()
        var events: Map<String, List<AnalyticsElementTag>>? = null
        var identificationProperties: Map<String, AnalyticsProperties>? = null
        var userProperties: Map<String, AnalyticsNullableProperties>? = null
        var eventsBaseProperties: Map<String, AnalyticsProperties>? = null
        var sourcesMaps: Map<String, Any?>? = null
        var sharingServicesMaps: Map<String, Any?>? = null
        var errorsFilters: Map<String, ErrorFilters>? = null
        // Starts with all bits set; bit i stays set while key i is absent, which marks that
        // constructor parameter as defaulted.
        var mask0 = -1

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and clears the same bit again, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    events = eventsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    identificationProperties = identificationPropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    userProperties = userPropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    eventsBaseProperties = identificationPropertiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    sourcesMaps = sourcesMapsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    sharingServicesMaps = sourcesMapsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    errorsFilters = errorsFiltersAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                -1 -> {
                    // Unknown names give -1; both the name and its value must be consumed so the
                    // reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Seeing all seven keys clears the low seven bits, leaving 0xffffff80, so the primary
        // constructor is called directly.
        return if (mask0 == 0xffffff80.toInt()) {
            AnalyticsData(events = events,
                identificationProperties = identificationProperties,
                userProperties = userProperties,
                eventsBaseProperties = eventsBaseProperties,
                sourcesMaps = sourcesMaps,
                sharingServicesMaps = sharingServicesMaps,
                errorsFilters = errorsFilters)
        } else {
            // Otherwise the default-argument constructor takes the mask: with only "events"
            // present mask0 is 0xfffffffe, so bits 1 to 6 tell it to use the defaults for the
            // other six parameters. The trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST") val constructorRef = this.constructorRef
                ?: AnalyticsData::class.java.getDeclaredConstructor(Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            constructorRef.newInstance(events,
                identificationProperties,
                userProperties,
                eventsBaseProperties,
                sourcesMaps,
                sharingServicesMaps,
                errorsFilters,
                mask0,
                null)
        }
    }

    /**
     * Writes all seven keys in a fixed order, passing null fields on to their nested adapters; a
     * null object itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: AnalyticsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        eventsAdapter.toJson(writer, value_.events)
        writer.name("identification_properties")
        identificationPropertiesAdapter.toJson(writer, value_.identificationProperties)
        writer.name("user_properties")
        userPropertiesAdapter.toJson(writer, value_.userProperties)
        writer.name("events_base_properties")
        identificationPropertiesAdapter.toJson(writer, value_.eventsBaseProperties)
        writer.name("sources_maps")
        sourcesMapsAdapter.toJson(writer, value_.sourcesMaps)
        writer.name("sharing_services_maps")
        sourcesMapsAdapter.toJson(writer, value_.sharingServicesMaps)
        writer.name("errors_filters")
        errorsFiltersAdapter.toJson(writer, value_.errorsFilters)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the adapted type; the capacity 35 is exactly the label's
     * length.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("AnalyticsData").append(')')
        }
    }
}
