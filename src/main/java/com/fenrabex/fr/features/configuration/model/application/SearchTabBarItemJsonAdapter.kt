/*
 * Converts SearchTabBarItem to and from JSON with Moshi, mapping snake_case keys to constructor
 * parameters. Moshi supplies one delegate adapter per field type, built once here and shared by
 * reading and writing. fromJson keeps each field in a local and records in a bit mask which keys
 * appeared. When all optional keys are present it calls the primary constructor directly;
 * otherwise it reflectively calls Kotlin's default-argument constructor so that omitted fields
 * take their declared defaults.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabType
import fr.torralio.foundation.filters.StreamFilter
import java.lang.reflect.Constructor

@Suppress("unused")
class SearchTabBarItemJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTabBarItem>() {

    /**
     * The order of these names sets the indices selectName returns, so it must match the when
     * branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "tab_title",
        "navigation", "tab_icon", "analytics_identifier", "analytics_data", "displayed_key", "hash",
        "parsing_filter", "content_url")

    private val tabTypeAdapter: JsonAdapter<TabType> = moshi.adapter(TabType::class.java,
        emptySet(), "type")

    /**
     * Shared by id and hash, whose values must not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by tabTitle, analyticsIdentifier, displayedKey and contentUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "tabTitle")

    private val nullableNavigationConfigurationAdapter: JsonAdapter<NavigationConfiguration?> =
        moshi.adapter(NavigationConfiguration::class.java, emptySet(), "navigation")

    private val nullableReusableIllustrationConfigurationAdapter:
            JsonAdapter<ReusableIllustrationConfiguration?> =
        moshi.adapter(ReusableIllustrationConfiguration::class.java, emptySet(), "tabIcon")

    /**
     * Values are decoded into Moshi's standard JSON types, for example numbers as Double and
     * nested objects as Map.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "analyticsData")

    private val nullableStreamFilterAdapter: JsonAdapter<StreamFilter?> =
        moshi.adapter(StreamFilter::class.java, emptySet(), "parsingFilter")

    /**
     * Caches the reflective constructor lookup; concurrent first calls may each look it up and
     * store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SearchTabBarItem>? = null

    override fun fromJson(reader: JsonReader): SearchTabBarItem {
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
        var contentUrl: String? = null
        // Bit i stands for constructor parameter i; a bit set to 1 means the key was absent, so
        // Kotlin should use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, not rejected; a repeated known
                    // key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = tabTypeAdapter.fromJson(reader)
                    if (type == null) {
                        // An explicit JSON null is rejected for type, id and hash, because those
                        // properties are non-null.
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Bit 1 is id. Bit 0 (type) is never cleared, because type has no default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    tabTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    navigation = nullableNavigationConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tabIcon = nullableReusableIllustrationConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    analyticsIdentifier = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    analyticsData = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    displayedKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw Util.unexpectedNull("hash", "hash", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    parsingFilter = nullableStreamFilterAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    contentUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if all ten optional keys appear, bits 1 through 10 are cleared and the mask
        // equals 0xfffff801. If "tab_title" is omitted, bit 2 stays set, giving 0xfffff805, and
        // the reflective branch runs. The id and hash casts hold here because their bits are
        // cleared only after their null checks.
        return if (mask0 == 0xfffff801.toInt()) {
            @Suppress("UNCHECKED_CAST")
            SearchTabBarItem(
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
                contentUrl = contentUrl,
            )
        } else {
            // The parameter types follow the declaration order, followed by the int mask and the
            // marker type that Kotlin's default-argument constructor requires.
            val localConstructor: Constructor<SearchTabBarItem> =
                this.constructorRef ?: SearchTabBarItem::class.java.getDeclaredConstructor(
                    TabType::class.java, String::class.java, String::class.java,
                        NavigationConfiguration::class.java, ReusableIllustrationConfiguration::class.java,
                        String::class.java, Map::class.java, String::class.java, String::class.java,
                        StreamFilter::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Absent fields are passed as null placeholders; the mask tells the constructor to
            // replace them with their defaults. A missing type still throws before the call.
            localConstructor.newInstance(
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
                contentUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchTabBarItem?) {
        // A null item is rejected here; callers that need null support must wrap the adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All eleven keys are written in a fixed order. Null values go through the nullable
        // adapters, and JsonWriter omits those names unless serializeNulls is enabled.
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
        writer.name("content_url")
        nullableStringAdapter.toJson(writer, value_.contentUrl)
        writer.endObject()
    }

    /**
     * The capacity of 38 is the exact length of "GeneratedJsonAdapter(SearchTabBarItem)": 20 + 1 +
     * 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter")
        append('(')
        append("SearchTabBarItem")
        append(')')
    }
}
