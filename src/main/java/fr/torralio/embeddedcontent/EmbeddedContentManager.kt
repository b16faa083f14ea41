/*
 * Opens configured embedded contents through the repository and keeps them fresh by refreshing
 * each one in a background coroutine. While some failures remain, it retries after a configured
 * interval. The manager observes the process lifecycle: going to the background cancels a running
 * refresh and marks it pending, and coming back to the foreground schedules it again. A fully
 * successful pass writes true into a property delegate that is given this manager.
 */
package fr.torralio.embeddedcontent

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.embedded.configuration.EmbeddedContentConfiguration
import app.embedded.content.ContentRepository
import content.embedded.EmbeddedContentUnsupported
import content.embedded.GoneError
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.result.Result2
import timeutils.secondsToMillis
import usecase.UpdateEmbeddedContentFailure

class EmbeddedContentManager(
    private val configuration: EmbeddedContentConfiguration,
    private val repository: ContentRepository
) :
    LifecycleObserver,
    LifecycleOwner {

    private var refreshJob: Job? = null

    /**
     * Set when a pass failed or was cut short by backgrounding, so onForeground knows to start a
     * new one.
     */
    private var needsRefresh: Boolean = false

    internal val observers: ArrayList<(Boolean) -> Unit> = ArrayList()

    private var contentObservable: Boolean by ContentObservableProperty(false, this)

    /**
     * The process lifecycle, so ON_PAUSE and ON_RESUME below mean the whole app leaving or
     * entering the foreground.
     */
    override val lifecycle: Lifecycle get() = ProcessLifecycleOwner.get().lifecycle

    @Throws(IllegalStateException::class)
    fun openEmbeddedContent(embeddedContentName: String): InputStream {

        // An unknown asset id throws Resources.NotFoundException, while a failure from the
        // repository throws IllegalStateException.
        val embeddedContent = configuration.contents.find { it.assetId == embeddedContentName }
            ?: throw Resources.NotFoundException("Can't get resources")

        return when (val result = repository.openStream(embeddedContent)) {
            is Result2.Success -> result.data
            is Result2.Failure -> throw IllegalStateException("Can't get resources")
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Refreshes all embedded contents, retrying after a delay while some of them fail.
     */
    @Suppress("ComplexCondition")
    suspend fun refreshEmbeddedContent() {
        Logger.info("Start embedded content refresh")

        // GoneError and EmbeddedContentUnsupported failures are not counted, so they never cause a
        // retry. For example, three contents where one is gone and one fails otherwise give a
        // count of 1, which means a retry.
        val failureCount: Int = configuration.contents.sumOf { embeddedContent ->
            when (val result = repository.refresh(embeddedContent)) {
                is Result2.Failure ->
                    when (result.error) {
                        is GoneError -> 0
                        is EmbeddedContentUnsupported -> 0
                        else -> 1
                    }

                else -> 0
            }
        }

        val result = if (failureCount > 0) {
            Result2.Failure<UpdateEmbeddedContentFailure>(
                UpdateEmbeddedContentFailure.NeedRetry(failureCount)
            )
        } else {
            Result2.Success(true)
        }

        when (result) {
            is Result2.Success -> {
                contentObservable = result.data
                needsRefresh = false
            }
            is Result2.Failure -> {
                needsRefresh = true
                val error = result.error
                if (error is UpdateEmbeddedContentFailure.NeedRetry) {
                    Logger.info("Fail to refresh ${error.count} content(s), will retry in ${configuration.getFailureRefreshInterval()}s")
                }
                // Retries by recursion, and each retry refreshes every content again. The loop
                // ends only on a pass with no counted failures, or when cancellation interrupts
                // delay.
                delay(secondsToMillis(configuration.getFailureRefreshInterval()))
                refreshEmbeddedContent()
            }
        }
    }

    fun scheduleRefresh() {
        refreshJob?.cancel()
        // Cancelling first means calls made during the 2 s wait collapse into a single refresh.
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            delay(2000L)
            refreshEmbeddedContent()
            Logger.info("All embedded content successfully updated")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground() {
        // Checked before cancel, because a cancelled job is no longer active.
        if (refreshJob?.isActive == true) needsRefresh = true
        refreshJob?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        // Restarts only when a pass failed or was interrupted.
        if (needsRefresh) scheduleRefresh()
    }
}
