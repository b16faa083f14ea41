/*
 * Converts WebTabBarItem to and from JSON objects with snake_case keys, handing each field to a
 * Moshi adapter looked up once in the constructor. fromJson matches each key against options and
 * records in an int bit mask which parameters that have a default were seen. When every such field
 * was present, it builds the item with the plain constructor. Otherwise it finds the defaults
 * constructor by reflection, caches it in constructorRef and passes it the mask. type is required,
 * while id and hash may be left out but reject an explicit JSON null.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import com.fenrabex.fr.features.navigation.TabType
import fr.torralio.foundation.filters.StreamFilter
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [WebTabBarItem].
 */
class WebTabBarItemJsonAdapter(moshi: Moshi) : JsonAdapter<WebTabBarItem>() {

    @Volatile
    private var constructorRef: Constructor<WebTabBarItem>? = null

    /**
     * The index of each key is the case number selectName returns in fromJson and also that
     * field's mask bit, which must match its position among the WebTabBarItem constructor
     * parameters. Reordering keys means renumbering all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "id",
        "tab_title",
        "navigation",
        "tab_icon",
        "analytics_identifier",
        "analytics_data",
        "displayed_key",
        "hash",
        "parsing_filter",
        "content_url",
    )

    private val tabTypeAdapter: JsonAdapter<TabType> = moshi.adapter(
        TabType::class.java,
        emptySet(),
        "type",
    )

    /**
     * One non-null String adapter serves both id and hash, so each of those keys throws on a JSON
     * null instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * One adapter is shared by the four nullable string fields: tab_title, analytics_identifier,
     * displayed_key and content_url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tabTitle",
    )

    private val nullableNavigationConfigurationAdapter: JsonAdapter<NavigationConfiguration?> =
        moshi.adapter(
            NavigationConfiguration::class.java,
            emptySet(),
            "navigation",
        )

    private val nullableReusableIllustrationConfigurationAdapter:
        JsonAdapter<ReusableIllustrationConfiguration?> =
            moshi.adapter(
                ReusableIllustrationConfiguration::class.java,
                emptySet(),
                "tabIcon",
            )

    /**
     * Built as a parameterized Map<String, Any> type so that Moshi supplies a map adapter, with
     * the values read untyped.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "analyticsData",
        )

    private val nullableStreamFilterAdapter: JsonAdapter<StreamFilter?> = moshi.adapter(
        StreamFilter::class.java,
        emptySet(),
        "parsingFilter",
    )

    override fun fromJson(reader: JsonReader): WebTabBarItem {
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
        // Each cleared bit marks a parameter with a default value that was read from the JSON.
        var mask = -1
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one, and its mask bit is simply
        // cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are consumed together with their values, so the
                    // reader stays lined up on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = tabTypeAdapter.fromJson(reader)
                    // type has no default, so it never clears a mask bit. A JSON null is rejected
                    // here, and an absent key is caught when the item is built.
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                    // Clearing bit n tells the defaults constructor to use the value read for
                    // parameter n instead of that parameter's default.
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    // A JSON null is stored as null but still counts as present, so the
                    // parameter's default is not applied.
                    tabTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    navigation = nullableNavigationConfigurationAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    tabIcon = nullableReusableIllustrationConfigurationAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    analyticsIdentifier = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    analyticsData = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    displayedKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw unexpectedNull("hash", "hash", reader)
                    }
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    parsingFilter = nullableStreamFilterAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    contentUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
            }
        }
        reader.endObject()
        // All parameters with a default value were present.
        if (mask == -2047) {
            // -2047 is -1 with bits 1 to 10 cleared, since -1 - 2046 = -2047. Bit 0 stays set
            // because type has no default. The casts of id and hash hold because reading them
            // already rejected null.
            return WebTabBarItem(
                type = type ?: throw missingProperty("type", "type", reader),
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
        }
        // Otherwise the synthetic defaults constructor fills in the missing values.
        val localConstructor: Constructor<WebTabBarItem> = this.constructorRef
            ?: WebTabBarItem::class.java.getDeclaredConstructor(
                TabType::class.java,
                String::class.java,
                String::class.java,
                NavigationConfiguration::class.java,
                ReusableIllustrationConfiguration::class.java,
                String::class.java,
                Map::class.java,
                String::class.java,
                String::class.java,
                StreamFilter::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Set bits tell the constructor which parameters to replace with their defaults. For
        // example, JSON with only type, id and hash leaves bits 0, 2 to 7, 9 and 10 set. A missing
        // type still throws before construction, and the trailing null fills the
        // DefaultConstructorMarker parameter.
        return localConstructor.newInstance(
            type ?: throw missingProperty("type", "type", reader),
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
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WebTabBarItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, in the same order as options, and null fields are passed to their
        // adapters as null.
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
        writer.name("content_url")
        nullableStringAdapter.toJson(writer, value_.contentUrl)
        writer.endObject()
    }

    /**
     * Capacity 35 equals the length of GeneratedJsonAdapter(WebTabBarItem): 21 + 13 + 1.
     */
    override fun toString(): String = buildString(capacity = 35) {
        append("GeneratedJsonAdapter(")
        append("WebTabBarItem")
        append(')')
    }
}
