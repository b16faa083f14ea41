/*
 * Converts TvProgramTabBarItem objects to and from JSON objects with snake_case keys. Each field
 * is handed to a per-type Moshi adapter, fetched once from the Moshi instance given to the
 * constructor. fromJson accepts keys in any order and matches each against the options table. It
 * records which defaulted properties it saw in a bitmask, then calls the primary constructor if
 * all nine were present. Otherwise it calls the class's default-argument constructor, found by
 * reflection and cached in constructorRef. toJson writes all ten keys in one fixed order.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabType

import fr.torralio.foundation.filters.StreamFilter

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class TvProgramTabBarItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TvProgramTabBarItem>() {
    /**
     * Order matters: selectName returns the position in this list, and the branches in fromJson
     * read it as 0 for "type" through 9 for "parsing_filter".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "tab_title",
        "navigation", "tab_icon", "analytics_identifier", "analytics_data", "displayed_key", "hash",
        "parsing_filter")

    private val tabTypeAdapter: JsonAdapter<TabType> = moshi.adapter(TabType::class.java,
        emptySet(), "type")

    /**
     * Shared by id and hash, both of which reject a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by tab_title, analytics_identifier and displayed_key, each of which accepts a JSON
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "tabTitle")

    private val nullableNavigationConfigurationAdapter:
            JsonAdapter<NavigationConfiguration?> =
        moshi.adapter(NavigationConfiguration::class.java, emptySet(), "navigation")

    private val nullableReusableIllustrationConfigurationAdapter:
            JsonAdapter<ReusableIllustrationConfiguration?> =
        moshi.adapter(ReusableIllustrationConfiguration::class.java, emptySet(),
            "tabIcon")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "analyticsData")

    private val nullableStreamFilterAdapter: JsonAdapter<StreamFilter?> =
        moshi.adapter(StreamFilter::class.java, emptySet(), "parsingFilter")

    @Volatile
    private var constructorRef: Constructor<TvProgramTabBarItem>? = null

    /**
     * The capacity 41 is the exact label length: 21 characters for "GeneratedJsonAdapter(", 19 for
     * the class name and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TvProgramTabBarItem").append(')')
    }

    /**
     * Unknown keys are skipped, and a repeated key overwrites the value read earlier.
     */
    override fun fromJson(reader: JsonReader): TvProgramTabBarItem {
        var type: TabType? = null
        var id: String? = null
        var tabTitle: String? = null
        var navigation: NavigationConfiguration? = null
        var tabIcon: ReusableIllustrationConfiguration? = null
        var analyticsIdentifier: String? = null
        var analyticsData: Map<String, Any>? = null
        var displayedKey: String? = null
        var hash: String? = null
        var parsingFilter: StreamFilter? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // type has no bit in the mask and so can never fall back to a default. A null
                // value throws here, and an absent key throws missingProperty after the loop.
                0 -> type = tabTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    // id owns bit 1 (value 2), and each later property clears the next higher bit,
                    // up to 512 for parsing_filter; bit 0 stays set because type has no default.
                    mask = mask and (2).inv()
                }
                2 -> {
                    tabTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4).inv()
                }
                3 -> {
                    navigation = nullableNavigationConfigurationAdapter.fromJson(reader)
                    mask = mask and (8).inv()
                }
                4 -> {
                    tabIcon = nullableReusableIllustrationConfigurationAdapter.fromJson(reader)
                    mask = mask and (16).inv()
                }
                5 -> {
                    analyticsIdentifier = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32).inv()
                }
                6 -> {
                    analyticsData = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and (64).inv()
                }
                7 -> {
                    displayedKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and (128).inv()
                }
                8 -> {
                    // As with id, an explicit null fails here. A missing key only leaves bit 256
                    // set, so the constructor default is used instead.
                    hash = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hash", "hash", reader)
                    mask = mask and (256).inv()
                }
                9 -> {
                    parsingFilter = nullableStreamFilterAdapter.fromJson(reader)
                    mask = mask and (512).inv()
                }
            }
        }
        reader.endObject()
        // -1023 is -1 with bits 1 to 9 cleared (2+4+…+512 = 1022, and ~1022 = -1023), so this
        // branch runs only when every defaulted key appeared. The casts on id and hash then hold,
        // because both were read as non-null.
        if (mask == -1023) {
            return TvProgramTabBarItem(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id as String,
                tabTitle = tabTitle,
                navigation = navigation,
                tabIcon = tabIcon,
                analyticsIdentifier = analyticsIdentifier,
                analyticsData = analyticsData,
                displayedKey = displayedKey,
                hash = hash as String,
                parsingFilter = parsingFilter,
            )
        } else {
            // The parameter list is the ten property types followed by an int mask and the marker
            // class, which is how Kotlin lays out a constructor with default arguments.
            val localConstructor: Constructor<TvProgramTabBarItem> =
                this.constructorRef
                    ?: TvProgramTabBarItem::class.java.getDeclaredConstructor(TabType::class.java, String::class.java,
                        String::class.java, NavigationConfiguration::class.java, ReusableIllustrationConfiguration::class.java, String::class.java,
                        Map::class.java, String::class.java, String::class.java, StreamFilter::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Each set bit tells the constructor to ignore the value passed in its slot and use
            // the declared default. For example, JSON without "hash" leaves bit 256 set, giving
            // mask -767, so hash gets its default instead of the null passed here. The trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                id,
                tabTitle,
                navigation,
                tabIcon,
                analyticsIdentifier,
                analyticsData,
                displayedKey,
                hash,
                parsingFilter,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written on each call, in the same order as options, and a null property is
     * handed to its nullable adapter as it is.
     */
    override fun toJson(writer: JsonWriter, value_: TvProgramTabBarItem?) {
        // Null is rejected here, so callers that must write null wrap this adapter with
        // nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        tabTypeAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("tab_title")
        nullableStringAdapter.toJson(writer, value_.tabTitle)
        writer.name("navigation")
        nullableNavigationConfigurationAdapter.toJson(writer, value_.navigation)
        writer.name("tab_icon")
        nullableReusableIllustrationConfigurationAdapter.toJson(writer, value_.tabIcon)
        writer.name("analytics_identifier")
        nullableStringAdapter.toJson(writer, value_.analyticsIdentifier)
        writer.name("analytics_data")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.analyticsData)
        writer.name("displayed_key")
        nullableStringAdapter.toJson(writer, value_.displayedKey)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("parsing_filter")
        nullableStreamFilterAdapter.toJson(writer, value_.parsingFilter)
        writer.endObject()
    }
}
