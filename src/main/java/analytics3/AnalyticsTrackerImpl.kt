/*
 * Forwards analytics events to every provider in listeners, or holds them in waitingEventQueue
 * while ready is false. Each forwarded event goes out on a new coroutine that runs on the IO
 * dispatcher under one shared Job. Before dispatching, the tracker updates inBackground from the
 * app's background and foreground events. Providers receive that flag with each event.
 */
package analytics3

import analytics.tags.ContentEvent
import analytics2.Analytics
import analytics2.AnalyticsDataSource
import analytics2.AnalyticsProvider
import analytics2.ProviderDataSource
import analytics4.ApplicationDidEnterBackgroundEvent
import analytics4.ApplicationWillEnterForegroundEvent
import com.fenrabex.fr.features.configuration.model.Conf
import device.CoroutinesDispatcherProvider
import fr.torralio.configuration.ConfManager
import javax.inject.Inject
import keyvalue.KeyValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks analytics events through the registered providers, queueing them until the tracker is ready.
 */
public class AnalyticsTrackerImpl @Inject constructor(
        dispatcher: CoroutinesDispatcherProvider,
        internal val confManager: ConfManager<Conf>,
) : Analytics {
    public lateinit var session: AnalyticsDataSource
    internal val listeners: ArrayList<AnalyticsProvider> = ArrayList()
    private var lastBackgroundTime: Long? = null
    internal var inBackground = true
    internal val ready = AtomicBoolean(false)

    internal data class EventWrapper(val event: ProviderDataSource, val source: KeyValue?)

    /**
     * Wrapped by Collections.synchronizedList so each add and size call from concurrent trackEvent
     * callers is synchronized on the list.
     */
    internal val waitingEventQueue: MutableList<EventWrapper> = Collections.synchronizedList(ArrayList())

    /**
     * Sends a fresh ContentEvent with no key value through trackEvent, so it is queued like any
     * other event while the tracker is not ready.
     */
    internal val visibilityCallback: (Boolean) -> Unit = {
        this@AnalyticsTrackerImpl.trackEvent(ContentEvent(), null)
    }

    /**
     * One Job is the parent of every coroutine launched in trackEvent, and all of them run on the
     * IO dispatcher.
     */
    internal val coroutineContext: CoroutineContext = dispatcher.io + Job()

    public override fun trackEvent(event: ProviderDataSource, keyValue: KeyValue?) {
        if (!ready.get()) {
            // Not ready yet: keep the event until the waiting queue is flushed
            val eventWrapper = EventWrapper(event, keyValue)
            waitingEventQueue.add(eventWrapper)
            Logger.e(
                "Waiting event queue [${waitingEventQueue.size}] [add: ${event.providerName}, src: ${keyValue?.key}]"
            )
            return
        }

        // Example: the app enters the background at t=0 and an event arrives at t=12_000; 12_000 >
        // 10_000, so inBackground becomes true. Events within the first 10 seconds keep the
        // previous flag.
        lastBackgroundTime?.let {
            if (System.currentTimeMillis() - it > SEND_ANALYTICS_EVENT_MIN_PERIOD) {
                inBackground = true
            }
        }

        // This runs after the elapsed-time check, so a foreground event always ends with
        // inBackground false.
        when (event) {
            is ApplicationDidEnterBackgroundEvent -> lastBackgroundTime = System.currentTimeMillis()
            is ApplicationWillEnterForegroundEvent -> {
                lastBackgroundTime = null
                inBackground = false
            }
        }

        Logger.e(
            "Event analytics tracker [name: ${event.providerName}, src: ${keyValue?.key}] [isInsBackground: $inBackground]"
        )

        CoroutineScope(coroutineContext).launch {
            listeners.forEach {
                it.trackEvent(event, keyValue, inBackground)
            }
        }
    }

    companion object {

        /**
         * Time spent in background after which events are tracked as background events again
         */
        private const val SEND_ANALYTICS_EVENT_MIN_PERIOD = 10_000L // ten seconds -> 10 seconds
    }
}
