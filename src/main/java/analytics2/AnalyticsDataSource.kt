package analytics2

import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import keyvalue.KeyValue

/**
 * The analytics data (tags, properties and value maps per provider) that the providers
 * use to build what they send.
 */
interface AnalyticsDataSource {

    /** The tags of [event] for [provider]. */
    fun getTagsForEvent(event: ProviderDataSource, provider: String): ArrayList<AnalyticsElementTag>?

    /** The identification properties of [provider]. */
    fun getProperties(provider: String): MutableMap<String, Any>

    /** The user properties of [provider]. */
    fun getNullableProperties(provider: String): MutableMap<String, Any>

    /** The base properties of the events of [provider], computed for the given source. */
    fun getMappedProperties(
        provider: String,
        analyticsElementTag: KeyValue?,
        customParameters: Map<String, Any?>?
    ): MutableMap<String, Any>

    /** Whether the error of code [errorCode] must not be tracked. */
    fun shouldFilterError(errorCode: String): Boolean

    /** The value of the sharing service [packageName] for [provider]. */
    fun getPackageValue(provider: String, packageName: String): Any?

    /** The value of the source [keyValue] for [provider]. */
    fun resolveValue(provider: String, keyValue: KeyValue?): Any?

    fun addDataSourceDidChangeObserver(observer: (Boolean) -> Unit)

    fun reload()
}
