/*
 * Forwards analytics events to a child provider only while the consent service allows that
 * provider's purpose. Events that arrive before start, or while consent is waiting, are queued. A
 * consent observer refreshes the status, then replays the queue after a one-second delay when
 * allowed, or drops it when refused. Once started is set, refreshConsent only updates consentLevel
 * and never stops or restarts the child.
 */
package app.consent3

import analytics2.AnalyticsProvider
import analytics2.ProviderDataSource
import app.cmp.service.CmpService
import consent.ConsentStatus
import device.CoroutinesDispatcherProvider
import keyvalue.KeyValue
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

class ConsentTracker(
    private val childProvider: ChildProvider,
    private val cmpService: CmpService,
    dispatcher: CoroutinesDispatcherProvider
) : AnalyticsProvider {
    private val _coroutineContext: CoroutineContext

    private var consentLevel: ConsentStatus

    internal val queuedEvents: MutableList<EventWrapper>

    private var started = false

    init {
        // Replays run on the IO dispatcher under a Job owned by this tracker.
        _coroutineContext = dispatcher.io + Job()

        consentLevel = ConsentStatus.ALLOWED
        queuedEvents = Collections.synchronizedList(mutableListOf())

        cmpService.addConsentObserver {
            refreshConsent()
            when (consentLevel) {
                ConsentStatus.ALLOWED -> CoroutineScope(this._coroutineContext).launch {
                    delay(1000)

                    // Replay the events queued while consent was not yet given
                    val events = queuedEvents.toMutableList()
                    // The copy lets trackEvent queue events again during replay without adding to
                    // the list being iterated.
                    queuedEvents.clear()

                    events.forEach {
                        val (event, source, isBackground) = it
                        trackEvent(event, source, isBackground)
                    }
                }
                ConsentStatus.WAITING -> Logger.warn("Consent status should not change to waiting.")
                ConsentStatus.REFUSED -> queuedEvents.clear()
                else -> Unit
            }
        }
    }

    override fun trackEvent(event: ProviderDataSource, advertisingLabel: KeyValue?, autoTracking: Boolean) {
        // If consent is refused before start, the event skips the queue and reaches the REFUSED
        // branch, which stops the child and drops the event.
        if (!started && consentLevel != ConsentStatus.REFUSED) {
            Logger.debug("Consent analytics provider ${childProvider::class.simpleName} not started, event queued ${event.providerName}.")
            queuedEvents.add(EventWrapper(event, advertisingLabel, autoTracking))
            return
        }

        when (consentLevel) {
            ConsentStatus.REFUSED -> {
                childProvider.stop()
                Logger.debug("Consent is refused for ${childProvider::class.simpleName}.")
            }
            ConsentStatus.WAITING -> {
                Logger.debug("Consent is waiting for ${childProvider::class.simpleName}, event queued ${event.providerName}.")
                queuedEvents.add(EventWrapper(event, advertisingLabel, autoTracking))
            }
            else -> {
                childProvider.trackEvent(event, advertisingLabel, autoTracking)
            }
        }
    }

    internal fun refreshConsent() {
        val acceptPurpose = childProvider.getProvider()

        // Consent is checked for the purpose that the child's getProvider returns.
        consentLevel = cmpService.getConsentStatus(acceptPurpose)

        if (started) return
        // Before start, the child is stopped first, so any status other than ALLOWED leaves it
        // stopped.
        childProvider.stop()

        when (consentLevel) {
            ConsentStatus.ALLOWED -> {
                started = true
                childProvider.start()
            }
            else -> {
                return
            }
        }
    }

    override fun start() {
        refreshConsent()
    }

    /**
     * The destructuring in the replay loop depends on the field order event, source, isBackground.
     */
    data class EventWrapper(
        val event: ProviderDataSource,
        val source: KeyValue?,
        val isBackground: kotlin.Boolean
    )
}
