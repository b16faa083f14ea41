/*
 * Reads the embedded content named "analytics" as JSON into AnalyticsData and answers event-tag,
 * property-map, error-filter and value-mapping queries from it. Every getter reads the current
 * analyticsData, so until a reload parses successfully they return null or empty results. A
 * successful parse sets a delegated flag whose change hook passes the new value to each registered
 * observer. Computed properties go through propertiesMapper, and event properties also get the tag
 * value found by resolveValue.
 */
package app.analytics

import analytics2.AnalyticsDataSource
import analytics2.ProviderDataSource
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.advertising.error.ThrowableError
import app.error.ContentUnavailableError
import com.squareup.moshi.Moshi
import com.fenrabex.fr.features.analytics.data.AnalyticsData
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import fr.torralio.embeddedcontent.EmbeddedContentManager
import java.io.BufferedReader
import java.io.InputStreamReader
import javax.inject.Inject
import keyvalue.KeyValue
import kotlin.properties.ObservableProperty
import kotlin.random.Random
import kotlin.reflect.KProperty
import logging.Logger

class EmbeddedAnalyticsProvider @Inject constructor(
    embeddedContentManager: EmbeddedContentManager,
    private val moshi: Moshi,
    private val errorBuilder: ErrorBuilder,
    private val propertiesMapper: ValueMapper,
) : AnalyticsDataSource {
    private val contentManager = embeddedContentManager
    private var analyticsData: AnalyticsData? = null
    private val observers = mutableListOf<(Boolean) -> Unit>()

    /**
     * Only ever set to true. ObservableProperty runs afterChange on every assignment, so observers
     * hear true after each successful reload, not just the first.
     */
    private var dataSourceDidChangeObservable by DataSourceChangeProperty(
        false,
        this
    )

    init {
        // Nothing is loaded at construction; data appears only once this observer or an explicit
        // reload call runs.
        contentManager.observers += {
            reload()
        }
    }

    /**
     * Null when there is no data or no entry for the event's providerName; otherwise a fresh list
     * of the matching tags, which may be empty.
     */
    override fun getTagsForEvent(event: ProviderDataSource, provider: String): ArrayList<AnalyticsElementTag>? =
        analyticsData?.events?.get(event.providerName)?.filterTo(ArrayList()) { it.provider == provider }

    override fun getProperties(provider: String): MutableMap<String, Any> {
        val propertiesMap = mutableMapOf<String, Any>()

        // Static entries go in first, so computed entries with the same key overwrite them; the
        // same order holds in the two methods below.
        analyticsData?.identificationProperties?.get(provider)?.staticProperties?.let {
            propertiesMap.putAll(it)
        }
        analyticsData?.identificationProperties?.get(provider)?.computedProperties?.let {
            val computedMap = propertiesMapper.convertToMap(it, null, null, provider)
            propertiesMap.putAll(computedMap)
        }
        return propertiesMap
    }

    override fun getNullableProperties(provider: String): MutableMap<String, Any> {
        val propertiesMap = mutableMapOf<String, Any>()

        analyticsData?.userProperties?.get(provider)?.staticProperties?.let {
            // Static user properties are cast to non-null values here, unlike the identification
            // and event maps.
            propertiesMap.putAll(it as Map<String, Any>)
        }
        analyticsData?.userProperties?.get(provider)?.computedProperties?.let {
            val computedMap = propertiesMapper.convertToMap(it, null, null, provider)
            propertiesMap.putAll(computedMap)
        }
        return propertiesMap
    }

    override fun getMappedProperties(
        provider: String,
        analyticsElementTag: KeyValue?,
        customParameters: Map<String, Any?>?
    ): MutableMap<String, Any> {
        val propertiesMap = mutableMapOf<String, Any>()

        analyticsData?.eventsBaseProperties?.get(provider)?.staticProperties?.let {
            propertiesMap.putAll(it)
        }
        analyticsData?.eventsBaseProperties?.get(provider)?.computedProperties?.let {
            // Only event properties pass a resolved tag value and the custom parameters to the
            // mapper; the other two methods pass null for both.
            val computedMap = propertiesMapper.convertToMap(
                it,
                resolveValue(provider, analyticsElementTag),
                customParameters,
                provider
            )
            propertiesMap.putAll(computedMap)
        }
        return propertiesMap
    }

    /**
     * Only the "firebase" entry is read. A pattern must match the whole code, and then the error
     * is filtered when the random draw is at least the sampling value: with sampling 0.8 a
     * matching code is filtered about 20% of the time, and with 0 it is always filtered.
     */
    override fun shouldFilterError(errorCode: String): Boolean = analyticsData?.errorsFilters?.get("firebase")
        ?.filters?.any { filter ->
            filter.pattern.toRegex().matches(errorCode) && Random.nextDouble(0.0, 1.0) >= filter.sampling
        } ?: false

    override fun getPackageValue(provider: String, packageName: String): Any? {
        val defaultMap = analyticsData?.sharingServicesMaps?.get("default") as? Map<String, Any?>
        val providerMap = analyticsData?.sharingServicesMaps?.get(provider) as? Map<String, Any?>

        // A null from the provider map, whether the key is missing or its value is null, falls
        // back to the default map; entries that aren't maps count as absent.
        return providerMap?.let {
            providerMap[packageName]
        } ?: defaultMap?.get(packageName)
    }

    override fun resolveValue(provider: String, keyValue: KeyValue?): Any? {
        val defaultMap = analyticsData?.sourcesMaps?.get("default") as? Map<String, Any?>
        val providerMap = analyticsData?.sourcesMaps?.get(provider) as? Map<String, Any?>

        // The key is looked up first (provider map, then default map), then the value, falling back to the key itself
        return keyValue?.key?.let { key -> providerMap?.get(key) ?: defaultMap?.get(key) }
            ?: keyValue?.value?.let { value -> providerMap?.get(value) ?: defaultMap?.get(value) }
            ?: keyValue?.key
    }

    override fun addDataSourceDidChangeObserver(observer: (Boolean) -> Unit) {
        // Observers are never removed and are called in the order they were added.
        observers += observer
    }

    override fun reload() {
        try {
            val stream = contentManager.openEmbeddedContent("analytics")
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
            val builder = StringBuilder()
            // Lines are joined without separators
            while (true) {
                val line = reader.readLine() ?: break
                builder.append(line)
            }
            val data = builder.toString()
            // A JSON literal null yields null here, which clears any earlier data without
            // notifying observers.
            analyticsData = moshi.adapter(AnalyticsData::class.java).nullSafe().fromJson(data)
            if (analyticsData != null) {
                dataSourceDidChangeObservable = true
            }
            Logger.e("Reload Analytics embedded content success.")
        } catch (exception: Exception) {
            val underlyingError: LmdError = ThrowableError.ThrowableErrorFactory.from(errorBuilder, exception)
            val error = ContentUnavailableError(
                errorBuilder,
                60,
                hashMapOf("lmd_error_underlying_error_key" to underlyingError)
            )
            Logger.d(exception, error.toString())
        }
    }

    private class DataSourceChangeProperty(
        initialValue: Boolean,
        private val owner: EmbeddedAnalyticsProvider
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean,
        ) {
            // A copy is iterated so that an observer which registers another during notification
            // doesn't modify the list being walked.
            owner.observers.toMutableList().forEach { it(newValue) }
        }
    }
}
