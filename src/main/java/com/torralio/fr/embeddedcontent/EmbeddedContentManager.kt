/*
 * Loads configured embedded content streams and refreshes every configured content, retrying until
 * a pass has no counted failures. The manager observes the process-wide lifecycle and starts
 * refresh work on a background coroutine. The retryScheduled flag is the shared state between
 * refresh and lifecycle callbacks: pausing stops pending work, and resuming restarts it only when
 * that flag is set. A successful pass publishes true to the registered listeners.
 */
package com.torralio.fr.embeddedcontent

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.embedded.configuration.EmbeddedContentConfiguration
import app.embedded.content.ContentRepository as EmbeddedContentRepository
import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success
import content.embedded.EmbeddedContentUnsupported as SkippedContentFailure
import content.embedded.GoneError as MissingContentFailure
import usecase.UpdateEmbeddedContentFailure as UpdateFailure
import usecase.UpdateEmbeddedContentFailure.NeedRetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.InputStream
import kotlin.properties.Delegates

class EmbeddedContentManager(
    private val configuration: EmbeddedContentConfiguration,
    private val repository: EmbeddedContentRepository
) : LifecycleObserver, LifecycleOwner {

    private val observers = mutableListOf<(Boolean) -> Unit>()
    /**
     * Delegates.observable runs its callback on every assignment, even when the value is
     * unchanged, so each successful pass notifies every listener.
     */
    private var contentObservable: Boolean by Delegates.observable(false) { _, _, newValue ->
        observers.forEach { it(newValue) }
    }

    private var refreshJob: Job? = null
    /**
     * True while a refresh still owes a successful pass; onForeground restarts work only when this
     * is set.
     */
    private var retryScheduled = false

    init {
        // Registering with the process lifecycle makes the pause and resume handlers follow the
        // whole app rather than one screen.
        lifecycle.addObserver(this)
    }

    override val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    fun getEmbeddedContentStream(embeddedContentName: String): InputStream {
        // Uses the first entry whose assetId matches. No match throws NotFoundException, and any
        // non-Success result from the repository throws IllegalStateException.
        val content = configuration.contents.find { it.assetId == embeddedContentName }
            ?: throw Resources.NotFoundException("Can't get resources")

        val inputStreamResult = repository.openStream(content)
        if (inputStreamResult is Success<InputStream>) {
            return inputStreamResult.data
        } else {
            throw IllegalStateException("Can't get resources")
        }
    }

    suspend fun refreshEmbeddedContent() {
        Timber.d("Start embedded content refresh")

        // Skipped and missing contents are not counted as failures to retry
        val retryCount = configuration.contents
            .map { repository.refresh(it) }
            .count { result -> result is Failure && result.error !is SkippedContentFailure && result.error !is MissingContentFailure }

        val result: Result2<UpdateFailure, Boolean> =
            if (retryCount > 0) Failure(NeedRetry(retryCount)) else Success(true)

        when (result) {
            is Failure -> {
                retryScheduled = true

                val failure = result.error
                if(failure is NeedRetry) {
                    Timber.d("Fail to refresh ${failure.count} content(s), will retry in ${configuration.getFailureRefreshInterval()}s")
                }

                // The interval is in seconds, so 30 becomes 30000 ms. Because of the recursive
                // call, this method returns only after a clean pass, or stops when cancelled.
                delay((configuration.getFailureRefreshInterval() * 1000L).toLong())
                refreshEmbeddedContent()
            }
            is Success -> {
                val update = result.data
                contentObservable = update
                retryScheduled = false
            }
        }
    }

    fun scheduleRefresh() {
        refreshJob?.cancel()
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            refreshEmbeddedContent()

            // This line runs only after refreshEmbeddedContent returns, which happens only on a
            // successful pass.
            Timber.d("All embedded content successfully updated")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground() {
        // Work cut off by pausing is marked as owed so that the next resume schedules it again.
        if (refreshJob?.isActive == true) retryScheduled = true
        refreshJob?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        if(retryScheduled) {
            scheduleRefresh()
        }
    }
}
