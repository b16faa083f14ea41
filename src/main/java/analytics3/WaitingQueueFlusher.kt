package analytics3

import kotlinx.coroutines.delay

/**
 * Replays the events waiting in the tracker's waitingEventQueue after a short delay, then empties the queue.
 */
internal class WaitingQueueFlusher(
        private val tracker: AnalyticsTrackerImpl,
) {
    suspend fun flush() {
        delay(1000)
        tracker.waitingEventQueue.forEach {
            tracker.trackEvent(it.event, it.source)
        }
        tracker.waitingEventQueue.clear()
    }
}
