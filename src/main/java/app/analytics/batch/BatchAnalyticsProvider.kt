/*
 * Forwards app analytics events to the Batch SDK. trackEvent does nothing until start has been
 * called, and the started flag is the only state kept between calls. For foreground, consent and
 * content events it first rewrites the Batch user profile, both identifier and attributes, from
 * the "batch" properties of the data source; error events stop right after that check. It then
 * gathers provider profiles from the data source and from the event, drops linked ones, and turns
 * each usable "batch" profile into a BatchEvent. Each surviving event gets merged properties
 * copied into BatchEventData and is tracked through Batch.User.
 */
package app.analytics.batch

import analytics.event.ConsentEvent
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf
import analytics.tags.ContentEvent
import analytics.tags.ErrorAnalyticsEvent
import analytics2.AnalyticsDataSource
import analytics2.AnalyticsProvider
import analytics2.ProviderDataSource
import analytics2.ProviderProfile
import analytics4.ApplicationWillEnterForegroundEvent
import app.analytics.ValueMapper
import com.batch.android.Batch
import com.batch.android.BatchEventData
import extensions.toLinkedHashMap
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import javax.inject.Inject
import json.MapAccessor.getBoolean
import json.MapAccessor.getComputedProperties
import json.MapAccessor.getMap
import json.MapAccessor.getNullableString
import json.MapAccessor.getStringList
import keyvalue.KeyValue
import logging.Logger

class BatchAnalyticsProvider @Inject constructor(
    private val analyticsDataSource: AnalyticsDataSource,
    private val propertiesMapper: ValueMapper,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf
) : AnalyticsProvider {

    /**
     * Set by start and never reset here; until it is true, trackEvent drops every event after
     * logging a warning.
     */
    private var started = false

    override fun trackEvent(
        event: ProviderDataSource,
        keyValue: KeyValue?,
        inBackground: Boolean
    ) {
        if (!started) {
            Logger.warning("Batch analytics provider not started, event ignored.")
            return
        }

        Logger.info("Event batch analytics provider ${event.providerName} ${keyValue?.key}")

        // Only these three event types refresh the Batch user profile; every other non-error event
        // goes straight to tag handling.
        if (event is ApplicationWillEnterForegroundEvent || event is ConsentEvent || event is ContentEvent) {
            if (Batch.User.getInstallationID() == null) {
                // Missing Batch installation id: the user data is still sent.
            }
            val userEditor = Batch.User.editor()
            val userIds = analyticsDataSource.getProperties("batch")

            // user_id may be a String or a Number, and a number is truncated to a whole Long, e.g.
            // 42.9 becomes "42"; any other type, or a thrown exception, leaves the identifier
            // null.
            val userId = try {
                when (val userId = userIds?.get("user_id")) {
                    is String -> userId
                    is Number -> userId.toLong().toString()
                    else -> null
                }
            } catch (exception: Exception) {
                null
            }

            userEditor.setIdentifier(userId)

            val userProperties = analyticsDataSource
                .getNullableProperties("batch")
                .toLinkedHashMap()

            // Clearing before setting makes the saved attributes match the current data source
            // properties, so a key that has left the source also leaves the profile.
            userEditor.clearAttributes()

            // Only String, Boolean, Int, Double, Float and Long values are written; null values
            // and other types are skipped without a log.
            userProperties.forEach {
                when (val value = it.value) {
                    is String -> userEditor.setAttribute(it.key, value)
                    is Boolean -> userEditor.setAttribute(it.key, value)
                    is Int -> userEditor.setAttribute(it.key, value)
                    is Double -> userEditor.setAttribute(it.key, value)
                    is Float -> userEditor.setAttribute(it.key, value)
                    is Long -> userEditor.setAttribute(it.key, value)
                }
            }

            Logger.info("Identifier: $userIds, User properties: $userProperties")
            // Edits made through the editor take effect only with this save call.
            userEditor.save()
        } else if (event is ErrorAnalyticsEvent) {
            // Error events end here and never produce Batch events.
            return
        }

        // Data source profiles are added before the event's own profiles, so tags are sent in that
        // order.
        val providerAccounts = mutableListOf<ProviderProfile>()
        val dataSourceEvent = analyticsDataSource.getTagsForEvent(event, "batch")

        if (dataSourceEvent != null) {
            providerAccounts.addAll(dataSourceEvent)
        }

        providerAccounts.addAll(event.getProviderAccounts("batch"))

        // Filter tag according to StreamFilter
        val filteredProviderAccounts = providerAccounts
            .mapNotNull {
                if (it is AnalyticsElementTag) {
                    it.streamFilter?.let { streamFilter ->
                        StreamFilterApplier.apply(
                            streamFilter,
                            streamFilterConf,
                            streamFilterUserConf
                        )
                    }
                }
                // Linked profiles are dropped here and every other profile passes through
                // unchanged.
                if (it.isLinked) {
                    null
                } else {
                    it
                }
            }

        if (filteredProviderAccounts.isEmpty()) {
            Logger.info("No Tags found for event: ${event.providerName} ${keyValue?.key}")
        }

        filteredProviderAccounts.forEach { providerAccount ->
            val tag = if (providerAccount.provider == "batch") {
                // A profile becomes a BatchEvent only when its provider is "batch", its type is
                // "event" and it has a name; e.g. type "view" yields null and is logged as ignored
                // below.
                val type = getNullableString("type", providerAccount.rawData)

                val name = if (type != null) {
                    getNullableString("name", providerAccount.rawData)
                } else {
                    null
                }

                if (type != null && name != null && type == "event") {
                    val properties = getMap("properties", providerAccount.rawData)
                        ?: emptyMap()
                    val label = getNullableString("label", providerAccount.rawData)
                    val tags = getStringList("tags", providerAccount.rawData)
                        ?: emptyList()
                    val computedData = getComputedProperties(providerAccount.rawData)
                        ?: emptyMap()
                    // When the flag is absent the tag counts as foreground only.
                    val allowedInBackground = getBoolean("allowed_in_background", providerAccount.rawData)
                        ?: false

                    BatchEvent(name, label, tags, properties, computedData, allowedInBackground)
                } else {
                    null
                }
            } else {
                null
            }

            if (tag == null) {
                Logger.info("Tag ignored: ${providerAccount.provider} ${providerAccount.rawData} ${event.providerName} ${keyValue?.key}")
                return@forEach
            } else if (inBackground && !tag.allowedInBackground) {
                Logger.info("Tag not allowed in background: ${providerAccount.provider} ${providerAccount.rawData} ${event.providerName} ${keyValue?.key}")
                return@forEach
            }

            // Later putAll calls overwrite earlier keys, so computed data wins over tag
            // properties, which win over mapped data source properties; e.g. a "section" key
            // present both in the mapped data and in the tag ends up with the tag's value.
            val eventData = mutableMapOf<String, Any>()
            eventData.putAll(analyticsDataSource.getMappedProperties("batch", keyValue, event.getProviderData("batch")))
            eventData.putAll(tag.properties)
            val mappedValue = analyticsDataSource.resolveValue("batch", keyValue)
            val eventProviderData = event.getProviderData("batch")
            eventData.putAll(propertiesMapper.convertToMap(tag.computedData, mappedValue, eventProviderData, "batch"))
            val valueMapperEventData: Map<String, Any> = emptyMap()
            eventData.putAll(valueMapperEventData)

            val tagName = tag.name
            val tagLabel = tag.label
            val tagProperties = eventData.toString()
            val tagTags = tag.tags

            Logger.info("Send event $tagName with label $tagLabel, properties $tagProperties and tags $tagTags")

            val batchEventData = BatchEventData()

            // Int values are widened to Long and Float values to Double before being stored;
            // values of any other type are dropped.
            eventData.forEach {
                when (val value = it.value) {
                    is String -> batchEventData.put(it.key, value)
                    is Boolean -> batchEventData.put(it.key, value)
                    is Int -> batchEventData.put(it.key, value.toLong())
                    is Double -> batchEventData.put(it.key, value)
                    is Float -> batchEventData.put(it.key, value.toDouble())
                    is Long -> batchEventData.put(it.key, value)
                }
            }

            tagTags.forEach {
                batchEventData.addTag(it)
            }

            // One Batch event is tracked per surviving tag, using the tag's name and optional
            // label.
            Batch.User.trackEvent(tagName, tagLabel, batchEventData)
        }
    }

    /**
     * A second call changes nothing and only logs a warning.
     */
    override fun start() {
        if (!started) {
            Logger.info("Start batch analytics provider.")
            started = true
        } else {
            Logger.warning("Batch analytics provider already started.")
        }
    }
}
