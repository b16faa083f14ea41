/*
 * Forwards analytics events to an AppsFlyer-backed AdConfigProvider under the provider id
 * "appsflyer". trackEvent queues every event until the service reports STARTED through
 * onDataLoaded, which then replays the queue on an IO coroutine. A tracked event may first update
 * service state: the user id for consent and content events, the push token, or a purchase. Then,
 * unless it is an error event or a background event, it is resolved into tags, filtered and turned
 * into AppsFlyerEvent entries that trackAppsFlyerEvent logs with merged properties. The started
 * flag and the synchronized queue are shared between trackEvent and onDataLoaded. start() must run
 * first so that the service can call back into this object.
 */
package app.analytics3

import analytics.event.ConsentEvent
import analytics.event.SubscriptionPaymentSuccessEvent
import analytics.tags.ContentEvent
import analytics.tags.ErrorAnalyticsEvent
import analytics2.AnalyticsDataSource
import analytics2.ProviderDataSource
import analytics2.ProviderProfile
import analytics4.PushTokenReceivedEvent
import app.analytics.ValueMapper
import app.analytics3.AdConfigProvider.ServiceState
import app.consent3.ChildProvider
import app.deeplink.SchemeManager
import consent.ConsentPurpose
import device.CoroutinesDispatcherProvider
import fr.torralio.editorial.features.article.services.api.model.AnalyticsElementTag
import java.util.Collections
import json.MapAccessor
import keyvalue.KeyValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject
import logging.Logger
import streamfilter.StreamFilterApplier
import streamfilter.StreamFilterConf
import streamfilter.StreamFilterUserConf

class AppsFlyerAnalyticsProvider @Inject constructor(
    dispatcher: CoroutinesDispatcherProvider,
    private val appsFlyerService: AdConfigProvider,
    private val analyticsDataSource: AnalyticsDataSource,
    private val propertiesMapper: ValueMapper,
    private val streamFilterConf: StreamFilterConf,
    private val streamFilterUserConf: StreamFilterUserConf,
    private val schemeManager: SchemeManager,
) : ChildProvider, AttributionListener {

    /**
     * This is the consent purpose returned by getProvider.
     */
    private val provider = ConsentPurpose.ADS
    /**
     * It combines the IO dispatcher with a dedicated Job and is used only to replay queued events.
     */
    private val coroutineContext = dispatcher.io + Job()
    /**
     * This flag is set only by onDataLoaded. It is true after STARTED and reset to false on ERROR,
     * and start() itself never sets it.
     */
    private var started = false

    /**
     * The list is wrapped with Collections.synchronizedList, so each single add or clear call is
     * synchronized.
     */
    private val queuedEvents = Collections.synchronizedList(mutableListOf<EventWrapper>())

    override fun getProvider(): ConsentPurpose {
        return provider
    }

    override fun trackEvent(event: ProviderDataSource, source: KeyValue?, isBackground: Boolean) {
        // Before STARTED, the event is stored together with its source and background flag and
        // later replayed through this same method.
        if (!started) {
            queuedEvents.add(EventWrapper(event, source, isBackground))
            return
        }

        Logger.info("Event appsFlyer analytics provider ${event.providerName} ${source?.key}")

        // The user id is refreshed from the "user_id" property of the appsflyer properties. A
        // missing or non-String value is passed on as null.
        if (event is ConsentEvent || event is ContentEvent) {
            val userId: String? =
                (analyticsDataSource.getProperties(ANALYTICS_PROVIDER_ID).get("user_id") as? String)
            appsFlyerService.setUserId(userId)
        } else if (event is PushTokenReceivedEvent) {
            appsFlyerService.setPushToken(event.token)
        } else if (event is SubscriptionPaymentSuccessEvent) {
            event.run {
                val purchasesResult = purchasesUpdated
                // The purchase is logged only when all five fields are non-null. Otherwise it is
                // skipped silently, and tag processing still continues below.
                if (
                    purchasesResult.currency != null &&
                    purchasesResult.price != null &&
                    purchasesResult.purchaseProductId != null &&
                    purchasesResult.orderId != null &&
                    purchasesResult.purchaseToken != null
                ) {
                    appsFlyerService.logPurchase(
                        sku = purchasesResult.purchaseProductId,
                        orderId = purchasesResult.orderId,
                        token = purchasesResult.purchaseToken,
                        currency = purchasesResult.currency,
                        revenue = purchasesResult.price
                    )
                }
            }
        } else if (event is ErrorAnalyticsEvent) {
            return
        }

        // Background events have already updated the user id, push token or purchase above, but
        // they produce no tags.
        if (isBackground) {
            Logger.info("Application is in background. Ignoring appsFlyer tag.")
            return
        }

        // The tag list is the data source's tags for this event, if any, followed by the event's
        // own provider accounts.
        val appsFlyerTags: MutableList<ProviderProfile> = mutableListOf()
        analyticsDataSource.getTagsForEvent(
            event = event,
            provider = ANALYTICS_PROVIDER_ID
        )?.let {
            appsFlyerTags += it
        }
        appsFlyerTags += event.getProviderAccounts(ANALYTICS_PROVIDER_ID)

        appsFlyerTags
            .filter { profile ->
                // Apply the stream filter of element tags
                if (profile is AnalyticsElementTag) {
                    profile.streamFilter?.let {
                        StreamFilterApplier.apply(
                            it,
                            streamFilterConf, streamFilterUserConf
                        )
                    }
                }
                // A profile is kept only when isLinked is false.
                !profile.isLinked
            }
            .ifEmpty {
                Logger.info("No Tags found AppsFlyer for event: ${event.providerName} ${source?.key}")
                emptyList<ProviderProfile>()
            }
            .mapNotNull { tag ->
                val name = if (tag.provider == ANALYTICS_PROVIDER_ID) {
                    MapAccessor.getNullableString("name", tag.rawData)
                } else {
                    null
                }
                val type = if (name != null) {
                    MapAccessor.getNullableString("type", tag.rawData)
                } else {
                    null
                }

                if (name != null && type == "event") {
                    // A missing properties map or computed-properties map becomes an empty map,
                    // and a missing allowed_in_background becomes false.
                    AppsFlyerEvent(
                        name = name,
                        properties = MapAccessor.getMap("properties", tag.rawData) ?: emptyMap(),
                        computedData = MapAccessor.getComputedProperties(tag.rawData) ?: emptyMap(),
                        isAllowedInBackground = MapAccessor.getBoolean("allowed_in_background", tag.rawData) ?: false,
                    )
                } else {
                    null
                }.also {
                    if (it == null)
                        Logger.info("Tag ignored: ${tag.provider} ${tag.rawData} ${event.providerName} ${source?.key}")
                }
            }
            .forEach { tag ->

                trackAppsFlyerEvent(
                    tag = tag,
                    isBackground = isBackground,
                    event = event,
                    source = source
                )
            }
    }

    /**
     * The properties map is built in four layers, and each putAll overwrites earlier keys: mapped
     * properties, then the tag's static properties, then computed values, then provider extras.
     * For example, if the mapped value of "screen" is "home" and the tag's value is "article",
     * then "article" is sent.
     */
    private fun trackAppsFlyerEvent(
        tag: AppsFlyerEvent,
        isBackground: Boolean,
        event: ProviderDataSource,
        source: KeyValue?
    ) {
        val properties = mutableMapOf<String, Any>()

        properties.putAll(
            analyticsDataSource.getMappedProperties(
                ANALYTICS_PROVIDER_ID, source, event.getProviderData(ANALYTICS_PROVIDER_ID)
            )
        )

        properties.putAll(tag.properties)

        // Computed entries are resolved against the value the data source resolves for this source
        // and against the event's appsflyer data.
        properties.putAll(
            propertiesMapper.convertToMap(
                tag.computedData,
                analyticsDataSource.resolveValue(ANALYTICS_PROVIDER_ID, source),
                event.getProviderData(ANALYTICS_PROVIDER_ID),
                ANALYTICS_PROVIDER_ID
            )
        )

        properties.putAll(
            getProviderExtraProperties(ANALYTICS_PROVIDER_ID)
        )

        val eventName = tag.name

        Logger.info("Send event $eventName with properties $properties")

        // The event is sent under the tag's name, not the event's providerName.
        appsFlyerService.logEvent(name = eventName, data = properties)
    }

    // No extra properties are added for this provider
    private fun getProviderExtraProperties(provider: String): Map<String, Any> = emptyMap()

    /**
     * The service is started with this object as its listener, so attribution and state callbacks
     * arrive below. Started becomes true only once onDataLoaded receives STARTED.
     */
    override fun start() {
        if (!started) {
            Logger.info("Start appsFlyer analytics provider.")
            appsFlyerService.start(
                listener = this,
                schemeManager = schemeManager
            )
        } else {
            Logger.warning("AppsFlyer analytics provider already started.")
        }
    }

    override fun stop() {
        // No stop method defined
    }

    /**
     * The attribution and conversion callbacks only log, and they change no state.
     */
    override fun onAttributionFailure(error: String) = Logger.error("On attribution failure  with $error")

    override fun onConversionDataFail(error: String) = Logger.error("On conversion data fail with $error")

    override fun onConversionDataSuccess(conversionData: Map<String, Any>) = Logger.debug("On conversion data success for $conversionData")

    override fun onAppOpenAttribution(attributionData: Map<String, String>) = Logger.debug("On App open attribution data for $attributionData")

    override fun onDataLoaded(state: ServiceState) {
        Logger.debug("Receive service state: $state")
        val internalState: ServiceState = state

        // STARTING is ignored. ERROR clears the flag and drops every queued event. STARTED sets
        // the flag and then replays the queue.
        when {
            internalState == ServiceState.STARTING -> return

            internalState == ServiceState.ERROR -> {
                started = false
                queuedEvents.clear()
                return
            }

            internalState == ServiceState.STARTED -> {
                // The flag is set before the replay, so the replayed trackEvent calls are
                // processed at once instead of being queued again.
                started = true

                CoroutineScope(coroutineContext).launch {
                    // The queue is copied before it is cleared, so the loop iterates over a
                    // separate list while trackEvent runs.
                    queuedEvents.toMutableList().apply {
                        queuedEvents.clear()
                        forEach {
                            trackEvent(it.event, it.source, it.isBackground)
                        }
                    }
                }
            }
        }
    }

    /**
     * It holds the three trackEvent arguments so that a queued call can be replayed unchanged.
     */
    data class EventWrapper(
        val event: ProviderDataSource, val source: KeyValue?, val isBackground: Boolean
    )

    companion object {
        /**
         * This key is used to look up properties, tags, accounts and mapped data, and to match a
         * tag's provider.
         */
        private const val ANALYTICS_PROVIDER_ID = "appsflyer"
    }
}
