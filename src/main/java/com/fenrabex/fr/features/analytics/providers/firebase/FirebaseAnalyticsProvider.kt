/*
 * Sends the app's analytics events to Firebase Analytics. For each event it gathers tags from the
 * analytics data source and from the event itself, filters them, parses them into Firebase event
 * definitions, adds mapped properties and logs them. start() must run first, because until then
 * trackEvent drops every event; start also registers this object for process lifecycle callbacks.
 * Those callbacks share lastStopTime with the page-view counter, which resets after more than
 * thirty minutes in the background. The user ID and user properties are pushed at start and again
 * on foreground, consent and content events, cut to the length limits in the companion.
 */
package com.fenrabex.fr.features.analytics.providers.firebase

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import app.advertising.error.ErrorBuilder
import app.analytics.ValueMapper
import app.error.ContentUnavailableError
import analytics.event.ConsentEvent
import analytics.tags.ContentEvent
import analytics.tags.ErrorAnalyticsEvent
import analytics4.ApplicationWillEnterForegroundEvent
import analytics2.AnalyticsDataSource
import analytics2.ProviderDataSource
import analytics2.ProviderProfile as Tag
import keyvalue.KeyValue
import app.consent3.ChildProvider
import app.navigation2.BundleUtils
import tagging.TagEvent
import consent.ConsentPurpose
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf
import extensions.secondsSince
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import json.MapAccessor
import logging.Logger
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

class FirebaseAnalyticsProvider @Inject constructor(
    context: Context,
    private val analyticsDataSource: AnalyticsDataSource,
    private val propertiesMapper: ValueMapper,
    private val errorBuilder: ErrorBuilder,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf,
) : ChildProvider, DefaultLifecycleObserver {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val providerType = ConsentPurpose.ANALYTICS

    override fun getProvider() = providerType

    /**
     * Set once by start and never cleared, because stop does nothing, so the setup in start runs
     * at most once per instance.
     */
    private var started = false

    /**
     * Time of the latest process stop, overwritten on each stop; onStart clears it only when it
     * resets the page count.
     */
    private var lastStopTime: Date? = null

    /**
     * Number of page views in the current session, sent as "provider.n_ieme_page_session".
     * Reset when the app comes back after the session timeout.
     */
    private var pageSessionCount = 0

    override fun start() {
        if (!started) {
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)
            // Uses the same thirty minutes as the seconds constant checked in onStart, so the
            // Firebase session and the local page count expire on the same timeout.
            firebaseAnalytics.setSessionTimeoutDuration((DEFAULT_SESSION_TIMEOUT_DURATION_MILLIS).toLong())
            updateUserProperties()

            Logger.info("Start firebase analytics provider.")
            started = true

            // Registered after started is set; if the process is already started, the observer may
            // get onStart at once, which does nothing while lastStopTime is null.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } else {
            Logger.warn("Firebase analytics provider already started.")
        }
    }

    /**
     * Collection stays enabled and started stays true, so a later start only logs a warning.
     */
    override fun stop() {
        // Do nothing
    }

    override fun trackEvent(event: ProviderDataSource, keyValue: KeyValue?, inBackground: Boolean) {
        if (!started) {
            Logger.warn("Firebase analytics provider not started, event ignored.")
            return
        }

        Logger.info("Event firebase analytics provider ${event.providerName} ${keyValue?.key}")

        val isForeground = event is ApplicationWillEnterForegroundEvent

        // Update user param in those events
        if (isForeground
            || event is ConsentEvent
            || event is ContentEvent
        ) {
            updateUserProperties()
        } else if ((event is ErrorAnalyticsEvent) && analyticsDataSource.shouldFilterError(event.error.getIdentifier())) {
            // Only error events reach this check; a filtered error identifier drops the whole
            // event without logging it.
            return
        }

        // Merge the tags of the data source and the tags of the event
        val tags = mutableListOf<Tag>()
        // Data-source tags come first, then the event's own accounts; a null list counts as none,
        // and a tag found in both lists is kept and sent twice.
        tags.addAll(analyticsDataSource.getTagsForEvent(event, PROVIDER_NAME) ?: listOf())
        tags.addAll(event.getProviderAccounts(PROVIDER_NAME))

        // Apply filter and ignore tags ignored
        val filteredTags = tags.mapNotNull { tag ->
            if (tag is AnalyticsElementTag) {
                tag.streamFilter?.apply {
                    // The applier is called for its effect on the filter; whether the tag is kept
                    // depends only on isLinked below.
                    StreamFilterApplier.apply(
                        filter = this,
                        streamFilterConfig = streamFilterConf,
                        userConfig = streamFilterUserConf
                    )
                }
            }

            // Linked tags are not sent
            tag.takeIf { !it.isLinked }
        }

        if (filteredTags.isEmpty()) {
            // Only logged; the loop below then sends nothing.
            Logger.info("No Tags found for event: ${event.providerName} ${keyValue?.key}")
        }

        filteredTags.forEach { tag ->
            val tagEvent = when (tag.provider) {
                // Only tags whose provider is "firebase" are parsed; any other provider gives null
                // and is only logged.
                PROVIDER_NAME -> parseFirebaseTag(
                    tag.rawData,
                    reportErrors = event !is ErrorAnalyticsEvent // No error reports for error analytics events
                )

                else -> null
            }

            when {
                tagEvent == null -> {
                    Logger.info("Tag ignored: ${tag.provider} ${tag.rawData} ${event.providerName} ${keyValue?.key}")
                }
                // allowed_in_background defaults to false in parseFirebaseTag, so a tag without it
                // is sent only when inBackground is false.
                inBackground && !tagEvent.allowedInBackground -> {
                    Logger.info("Tag not allowed in background: ${tag.provider} ${tag.rawData} ${event.providerName} ${keyValue?.key}")
                }
                else -> {
                    if (tagEvent.incrementPageView) {
                        // The count goes up before it is read, so after a reset three incrementing
                        // tags send 1, 2 and 3, and a non-incrementing tag between them repeats
                        // the current value.
                        pageSessionCount++
                    }

                    val providerProperties = HashMap<String, Any?>()
                    providerProperties["provider.n_ieme_page_session"] = pageSessionCount
                    // Provider data is added after the count, so an event entry with the key
                    // "provider.n_ieme_page_session" replaces the count.
                    event.getProviderData(PROVIDER_NAME)?.let { providerProperties.putAll(it) }

                    // Precedence rises in layers: the data source's mapped values come first, the
                    // tag's static properties overwrite keys they share, and the computed
                    // properties below overwrite both.
                    val eventParams = analyticsDataSource.getMappedProperties(
                        PROVIDER_NAME,
                        keyValue,
                        providerProperties,
                    )
                        .toMutableMap<String, Any?>()
                        .apply {
                            putAll(tagEvent.properties)
                        }

                    val sessionParams = analyticsDataSource.resolveValue(
                        provider = PROVIDER_NAME,
                        keyValue = keyValue,
                    )

                    // The computed properties are resolved against the session values and the same
                    // providerProperties, so they can use the page count.
                    val mappedTagParams = propertiesMapper.convertToMap(
                        tagEvent.computedProperties,
                        sessionParams,
                        providerProperties,
                        PROVIDER_NAME,
                    )

                    // Computed tag properties override the previous parameters
                    eventParams.putAll(mappedTagParams)

                    val mappedEvent = tagEvent.name

                    Logger.info("Send event $mappedEvent with bundle $eventParams")

                    firebaseAnalytics.logEvent(mappedEvent, BundleUtils.toBundle(eventParams))
                }
            }
        }
    }

    /**
     * Returns null when name is missing, empty or longer than 40 characters, or when type is not
     * "event". Property keys that are empty or longer than 40 are dropped. Strings are cut to 100
     * characters and booleans become "true" or "false". Numbers are kept as they are, and any
     * other value is turned into a string and cut.
     */
    private fun parseFirebaseTag(data: Map<String, Any>, reportErrors: Boolean): TagEvent? {
        val type = MapAccessor.getNullableString("type", data)
        val name = MapAccessor.getNullableString("name", data)

        return if (name != null) {
            // The name is checked before the type and ignores reportErrors, so an invalid name
            // logs error 120 even for a tag that is not an event or belongs to an error event.
            if (name.isEmpty() || name.length > MAX_EVENT_NAME_LENGTH) {
                Logger.error(
                    ContentUnavailableError(
                        errorBuilder,
                        ERROR_EVENT_NAME_INVALID,
                        hashMapOf<String, Any?>(UNDERLYING_ERROR_KEY to null)
                    )
                )
                null
            } else if (type == "event") {
                val tagParams = MapAccessor.getMap("properties", data)?.let { params ->
                    val mappedParams = HashMap<String, Any?>()

                    params.forEach { (key, value) ->
                        if (key.isEmpty() || key.length > MAX_PROPERTY_NAME_LENGTH) {
                            if (reportErrors) {
                                Logger.error(
                                    ContentUnavailableError(
                                        errorBuilder,
                                        ERROR_PROPERTY_NAME_LENGTH,
                                        hashMapOf<String, Any?>(UNDERLYING_ERROR_KEY to null)
                                    )
                                )
                            }
                        } else {
                            when (value) {
                                is String -> mappedParams[key] = value.take(MAX_PROPERTY_VALUE_STRING_LENGTH)
                                is Boolean -> mappedParams[key] = if (value) "true" else "false"
                                is Number -> mappedParams[key] = value
                                else -> mappedParams[key] = value.toString().take(MAX_PROPERTY_VALUE_STRING_LENGTH)
                            }
                        }
                    }

                    // The count is taken after invalid keys are dropped, and going over only logs:
                    // 26 valid keys log error 125 but all 26 are still sent.
                    if (reportErrors && mappedParams.size > MAX_PROPERTIES_COUNT) {
                        Logger.error(
                            ContentUnavailableError(
                                errorBuilder,
                                ERROR_PROPERTIES_NUMBER,
                                hashMapOf<String, Any?>(UNDERLYING_ERROR_KEY to null)
                            )
                        )
                    }

                    mappedParams
                } ?: emptyMap()

                // A missing flag means false, and missing computed properties mean an empty map.
                val incrementPageView = MapAccessor.getBoolean("increment_page_view_count", data) ?: false
                val allowedInBackground = MapAccessor.getBoolean("allowed_in_background", data) ?: false
                val computedParameters = MapAccessor.getComputedProperties(data) ?: emptyMap()

                TagEvent(name, type, tagParams, incrementPageView, allowedInBackground, computedParameters)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The user ID is "user_id" from getProperties; a missing or non-String value sends null. A
     * name that is empty or longer than 24 characters logs error 123 but is still used, cut to its
     * first 24 characters, so a 30-character key becomes 24. Values longer than 36 characters log
     * error 124 and are cut to 36.
     */
    private fun updateUserProperties() {
        val userContext = analyticsDataSource.getProperties(PROVIDER_NAME)

        // Set the user ID
        val userId = userContext["user_id"] as? String
        firebaseAnalytics.setUserId(userId)

        val userProperties = analyticsDataSource.getNullableProperties(PROVIDER_NAME)

        userProperties.forEach { (key, value) ->
            if (key.isEmpty() || key.length > MAX_USER_PROPERTY_NAME_LENGTH) {
                Logger.error(
                    ContentUnavailableError(
                        errorBuilder,
                        ERROR_USER_PROPERTY_NAME_LENGTH,
                        hashMapOf<String, Any?>(UNDERLYING_ERROR_KEY to null)
                    )
                )
            }

            val mappedName = key.take(MAX_USER_PROPERTY_NAME_LENGTH)
            val mappedValue = when (value) {
                is Boolean -> {
                    if (value) {
                        "true"
                    } else {
                        "false"
                    }
                }
                // Firebase treats a null value as removing the user property.
                null -> null
                else -> value.toString().also {
                    if (it.length > MAX_USER_PROPERTY_VALUE_LENGTH) {
                        Logger.error(
                            ContentUnavailableError(
                                errorBuilder,
                                ERROR_USER_PROPERTY_VALUE_LENGTH,
                                hashMapOf<String, Any?>(UNDERLYING_ERROR_KEY to null)
                            )
                        )
                    }
                }.take(MAX_USER_PROPERTY_VALUE_LENGTH)
            }

            firebaseAnalytics.setUserProperty(mappedName, mappedValue)
        }

        Logger.info("Update user properties: $userProperties")
    }

    override fun onStart(owner: LifecycleOwner) {
        val lastStopTime = this.lastStopTime
        if (lastStopTime != null) {
            val secondsSinceLastStop = lastStopTime.secondsSince()

            // Strictly greater: a stop 1860 seconds ago resets the count, while exactly 1800
            // seconds keeps it and keeps the stored stop time.
            if (secondsSinceLastStop > DEFAULT_SESSION_TIMEOUT_DURATION_SECONDS) {
                pageSessionCount = 0
                this.lastStopTime = null
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        lastStopTime = Date()
    }

    private companion object {
        const val PROVIDER_NAME = "firebase"

        /**
         * Sent with a null value in every error report built by this class.
         */
        const val UNDERLYING_ERROR_KEY = "lmd_error_underlying_error_key"

        const val DEFAULT_SESSION_TIMEOUT_DURATION_MILLIS = 1800000 // 30min in milliseconds

        const val DEFAULT_SESSION_TIMEOUT_DURATION_SECONDS = 1800 // 30min in seconds

        const val ERROR_EVENT_NAME_INVALID = 120

        const val ERROR_PROPERTY_NAME_LENGTH = 121

        const val ERROR_USER_PROPERTY_NAME_LENGTH = 123

        const val ERROR_USER_PROPERTY_VALUE_LENGTH = 124

        const val ERROR_PROPERTIES_NUMBER = 125

        const val MAX_EVENT_NAME_LENGTH = 40

        const val MAX_PROPERTIES_COUNT = 25

        const val MAX_PROPERTY_NAME_LENGTH = 40

        const val MAX_PROPERTY_VALUE_STRING_LENGTH = 100

        const val MAX_USER_PROPERTY_NAME_LENGTH = 24

        const val MAX_USER_PROPERTY_VALUE_LENGTH = 36
    }
}
