/*
 * Converts ApplicationConfiguration to and from a JSON object of nineteen named entries with
 * Moshi. Each entry has its own delegate adapter, built once from the Moshi instance; the three
 * Double fields share one adapter and the four String fields share another. fromJson accepts
 * entries in any order, skips unknown names and clears one mask bit per recognised name. It then
 * builds the object either directly or through the Kotlin defaults constructor, which it looks up
 * reflectively and caches. toJson writes all nineteen names in one fixed order.
 */
package com.fenrabex.fr.features.configuration.model

import com.fenrabex.fr.features.configuration.model.application.CacheConfiguration
import com.fenrabex.fr.features.configuration.model.application.IllustrationsConfiguration
import com.fenrabex.fr.features.configuration.model.application.NotificationPopinConfiguration
import com.fenrabex.fr.features.configuration.model.application.ReadHistoryConfiguration
import com.fenrabex.fr.features.configuration.model.application.SearchConfiguration
import com.fenrabex.fr.features.configuration.model.application.TabsConfiguration
import com.fenrabex.fr.features.configuration.model.application.UniversalLinksConfiguration
import com.fenrabex.fr.features.configuration.model.application.UrlTemplatesConfiguration
import com.fenrabex.fr.features.configuration.model.application.UrlsApplicationConfiguration
import com.fenrabex.fr.features.configuration.model.application.VersionConfiguration

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ApplicationConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplicationConfiguration>() {
    /**
     * Position in this list is the index that selectName returns, and the when branches and mask
     * bits use the same index: base_url is 0 and bit 0, open_day_is_active is 18 and bit 18.
     * Reordering or inserting names here without renumbering the branches would send values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base_url",
        "url_templates",
        "urls",
        "analytics",
        "universal_links",
        "notifications",
        "illustrations",
        "read_history",
        "tabs_configuration",
        "deprecated_timeout",
        "suggested_update_url",
        "forced_update_url",
        "versions",
        "cache",
        "website_fallback_url",
        "selected_tab_timeout",
        "selected_page_timeout",
        "search",
        "open_day_is_active")

    /**
     * Shared by all four String fields (base, suggested update, forced update and website fallback
     * URLs), even though it is created under the name baseUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "baseUrl")

    private val nullableUrlTemplatesConfigurationAdapter: JsonAdapter<UrlTemplatesConfiguration?> =
        moshi.adapter(UrlTemplatesConfiguration::class.java, emptySet(), "urlTemplates")

    private val nullableUrlsApplicationConfigurationAdapter: JsonAdapter<UrlsApplicationConfiguration?> =
        moshi.adapter(UrlsApplicationConfiguration::class.java, emptySet(), "urls")

    private val nullableAnalyticsConfigurationAdapter: JsonAdapter<AnalyticsConfiguration?> =
        moshi.adapter(AnalyticsConfiguration::class.java, emptySet(), "analytics")

    private val nullableUniversalLinksConfigurationAdapter: JsonAdapter<UniversalLinksConfiguration?> =
        moshi.adapter(UniversalLinksConfiguration::class.java, emptySet(), "universalLinks")

    private val nullableNotificationPopinConfigurationAdapter: JsonAdapter<NotificationPopinConfiguration?> =
        moshi.adapter(NotificationPopinConfiguration::class.java, emptySet(), "notifications")

    private val nullableIllustrationsConfigurationAdapter: JsonAdapter<IllustrationsConfiguration?> =
        moshi.adapter(IllustrationsConfiguration::class.java, emptySet(), "illustrations")

    private val nullableReadHistoryConfigurationAdapter: JsonAdapter<ReadHistoryConfiguration?> =
        moshi.adapter(ReadHistoryConfiguration::class.java, emptySet(), "readHistory")

    private val nullableTabsConfigurationAdapter: JsonAdapter<TabsConfiguration?> =
        moshi.adapter(TabsConfiguration::class.java, emptySet(), "tabsConfiguration")

    /**
     * Double::class.javaObjectType requests the boxed java.lang.Double adapter so that JSON null
     * can be read. It is reused for deprecated_timeout, selected_tab_timeout and
     * selected_page_timeout.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "deprecatedTimeout")

    /**
     * Types.newParameterizedType keeps VersionConfiguration as the element type, so each array
     * element is read by that class's adapter.
     */
    private val nullableListOfVersionConfigurationAdapter:
            JsonAdapter<List<VersionConfiguration>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            VersionConfiguration::class.java), emptySet(), "versions")

    private val nullableCacheConfigurationAdapter: JsonAdapter<CacheConfiguration?> =
        moshi.adapter(CacheConfiguration::class.java, emptySet(), "cache")

    private val nullableSearchConfigurationAdapter: JsonAdapter<SearchConfiguration?> =
        moshi.adapter(SearchConfiguration::class.java, emptySet(), "search")

    /**
     * Adapter for the only primitive field. Where open_day_is_active is read, its result is still
     * checked for null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "openDayIsActive")

    @Volatile
    private var constructorRef: Constructor<ApplicationConfiguration>? = null

    /**
     * Each local starts at null (or false) and is overwritten when its name is met, so the order
     * of entries in the JSON object does not matter.
     */
    override fun fromJson(reader: JsonReader): ApplicationConfiguration {
        var baseUrl: String? = null
        var urlTemplates: UrlTemplatesConfiguration? = null
        var urls: UrlsApplicationConfiguration? = null
        var analytics: AnalyticsConfiguration? = null
        var universalLinks: UniversalLinksConfiguration? = null
        var notifications: NotificationPopinConfiguration? = null
        var illustrations: IllustrationsConfiguration? = null
        var readHistory: ReadHistoryConfiguration? = null
        var tabsConfiguration: TabsConfiguration? = null
        var deprecatedTimeout: Double? = null
        var suggestedUpdateUrl: String? = null
        var forcedUpdateUrl: String? = null
        var versions: List<VersionConfiguration>? = null
        var cache: CacheConfiguration? = null
        var websiteFallbackUrl: String? = null
        var selectedTabTimeout: Double? = null
        var selectedPageTimeout: Double? = null
        var search: SearchConfiguration? = null
        // Starts at false rather than null and is only ever replaced by a non-null value, so the
        // later cast to Boolean cannot fail. When the key is missing, false is what the defaults
        // constructor receives, but the set mask bit tells it to use the default instead.
        var openDayIsActive: Boolean? = false
        // All 32 bits start set. Branch n clears bit n, so a bit n still set after the loop means
        // key n was absent. A repeated key overwrites the earlier value and clears the same bit
        // again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a name in options, or -1 for any other name; that name
            // and its whole value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    baseUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    urlTemplates = nullableUrlTemplatesConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    urls = nullableUrlsApplicationConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    analytics = nullableAnalyticsConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    universalLinks = nullableUniversalLinksConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    notifications =
                        nullableNotificationPopinConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    illustrations = nullableIllustrationsConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    readHistory = nullableReadHistoryConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    tabsConfiguration = nullableTabsConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    deprecatedTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    suggestedUpdateUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    forcedUpdateUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    versions = nullableListOfVersionConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    cache = nullableCacheConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    websiteFallbackUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    selectedTabTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    selectedPageTimeout = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    search = nullableSearchConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    // A JSON null here throws a JsonDataException naming both the property and the
                    // JSON key, instead of putting null into a primitive field.
                    openDayIsActive = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("openDayIsActive", "open_day_is_active", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object for any enclosing
        // adapter.
        reader.endObject()
        // Every defaulted field was present: call the constructor directly
        if (mask0 == 0xfff80000.toInt()) {
            // The test above passes only for mask 0xfff80000, which is -1 with bits 0 to 18
            // cleared, meaning all nineteen names were read. For {"base_url":"x"} the mask is
            // 0xfffffffe, so the reflective branch runs with only bit 0 cleared: baseUrl gets "x"
            // and the other eighteen parameters take their defaults.
            val result = ApplicationConfiguration(
                baseUrl = baseUrl,
                urlTemplates = urlTemplates,
                urls = urls,
                analytics = analytics,
                universalLinks = universalLinks,
                notifications = notifications,
                illustrations = illustrations,
                readHistory = readHistory,
                tabsConfiguration = tabsConfiguration,
                deprecatedTimeout = deprecatedTimeout,
                suggestedUpdateUrl = suggestedUpdateUrl,
                forcedUpdateUrl = forcedUpdateUrl,
                versions = versions,
                cache = cache,
                websiteFallbackUrl = websiteFallbackUrl,
                selectedTabTimeout = selectedTabTimeout,
                selectedPageTimeout = selectedPageTimeout,
                search = search,
                openDayIsActive = openDayIsActive as Boolean
            )
            return result
        } else {
            // Otherwise go through the synthetic defaults constructor with the mask
            val localConstructorRef = constructorRef
            // These parameter types must match the defaults constructor exactly, in the same order
            // as the newInstance arguments below: boxed java.lang.Double and java.lang.String,
            // erased List and primitive boolean, then the int mask and the marker class. Adding,
            // removing or reordering a property means changing this list, the options, the
            // branches and the mask constant together.
            val constructor: Constructor<ApplicationConfiguration> =  localConstructorRef ?: ApplicationConfiguration::class.java.getDeclaredConstructor(
                java.lang.String::class.java,
                UrlTemplatesConfiguration::class.java,
                UrlsApplicationConfiguration::class.java,
                AnalyticsConfiguration::class.java,
                UniversalLinksConfiguration::class.java,
                NotificationPopinConfiguration::class.java,
                IllustrationsConfiguration::class.java,
                ReadHistoryConfiguration::class.java,
                TabsConfiguration::class.java,
                java.lang.Double::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                List::class.java,
                CacheConfiguration::class.java,
                java.lang.String::class.java,
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                SearchConfiguration::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the getDeclaredConstructor list: the nineteen values, then the mask
            // whose set bits mark parameters to default, then null for the marker. For {} the mask
            // is -1, so every parameter takes its default.
            return constructor.newInstance(
                baseUrl, urlTemplates, urls, analytics, universalLinks, notifications,
                illustrations, readHistory, tabsConfiguration, deprecatedTimeout,
                suggestedUpdateUrl, forcedUpdateUrl, versions, cache, websiteFallbackUrl,
                selectedTabTimeout, selectedPageTimeout, search, openDayIsActive, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApplicationConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every value, null included, is passed to its adapter. A nullable adapter writes a JSON
        // null for it, and whether the name then appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("base_url")
        nullableStringAdapter.toJson(writer, value_.baseUrl)
        writer.name("url_templates")
        nullableUrlTemplatesConfigurationAdapter.toJson(writer, value_.urlTemplates)
        writer.name("urls")
        nullableUrlsApplicationConfigurationAdapter.toJson(writer, value_.urls)
        writer.name("analytics")
        nullableAnalyticsConfigurationAdapter.toJson(writer, value_.analytics)
        writer.name("universal_links")
        nullableUniversalLinksConfigurationAdapter.toJson(writer, value_.universalLinks)
        writer.name("notifications")
        nullableNotificationPopinConfigurationAdapter.toJson(writer, value_.notifications)
        writer.name("illustrations")
        nullableIllustrationsConfigurationAdapter.toJson(writer, value_.illustrations)
        writer.name("read_history")
        nullableReadHistoryConfigurationAdapter.toJson(writer, value_.readHistory)
        writer.name("tabs_configuration")
        nullableTabsConfigurationAdapter.toJson(writer, value_.tabsConfiguration)
        writer.name("deprecated_timeout")
        nullableDoubleAdapter.toJson(writer, value_.deprecatedTimeout)
        writer.name("suggested_update_url")
        nullableStringAdapter.toJson(writer, value_.suggestedUpdateUrl)
        writer.name("forced_update_url")
        nullableStringAdapter.toJson(writer, value_.forcedUpdateUrl)
        writer.name("versions")
        nullableListOfVersionConfigurationAdapter.toJson(writer, value_.versions)
        writer.name("cache")
        nullableCacheConfigurationAdapter.toJson(writer, value_.cache)
        writer.name("website_fallback_url")
        nullableStringAdapter.toJson(writer, value_.websiteFallbackUrl)
        writer.name("selected_tab_timeout")
        nullableDoubleAdapter.toJson(writer, value_.selectedTabTimeout)
        writer.name("selected_page_timeout")
        nullableDoubleAdapter.toJson(writer, value_.selectedPageTimeout)
        writer.name("search")
        nullableSearchConfigurationAdapter.toJson(writer, value_.search)
        writer.name("open_day_is_active")
        // openDayIsActive is non-null, so it is always written as true or false.
        booleanAdapter.toJson(writer, value_.openDayIsActive)
        writer.endObject()
    }

    /**
     * A capacity of 46 is exactly the length of the label
     * GeneratedJsonAdapter(ApplicationConfiguration).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ApplicationConfiguration").append(')')
    }
}
