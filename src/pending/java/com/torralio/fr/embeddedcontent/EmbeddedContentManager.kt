package com.torralio.fr.embeddedcontent

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.news.core.result.Failure
import com.news.core.result.Success
import com.news.core.result.UpdateResult
import com.news.core.result.error.UpdateFailure
import com.news.fr.embeddedcontent.EmbeddedContentConfiguration
import com.news.fr.embeddedcontent.data.EmbeddedContentRepository
import com.news.fr.embeddedcontent.domain.failure.MissingContentFailure
import com.news.fr.embeddedcontent.domain.failure.SkippedContentFailure
import com.news.fr.embeddedcontent.domain.usecase.UpdateEmbeddedContentFailure.NeedRetry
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
    private var contentObservable: Boolean by Delegates.observable(false) { _, _, newValue ->
        observers.forEach { it(newValue) }
    }

    private var refreshJob: Job? = null
    private var retryScheduled = false

    init {
        lifecycle.addObserver(this)
    }

    override fun getLifecycle(): Lifecycle =
        ProcessLifecycleOwner.get().lifecycle

    fun getEmbeddedContentStream(embeddedContentName: String): InputStream {
        val content = configuration.getEmbeddedContents().find { it.name == embeddedContentName }
            ?: throw Resources.NotFoundException("Can't get resources")

        val inputStreamResult = repository.getContent(content)
        if (inputStreamResult is Success<InputStream>) {
            return inputStreamResult.value
        } else {
            throw IllegalStateException("Can't get resources")
        }
    }

    suspend fun refreshEmbeddedContent() {
        Timber.d("Start embedded content refresh")

        // Skipped and missing contents are not counted as failures to retry
        val retryCount = configuration.getEmbeddedContents()
            .map { repository.updateIfNeeded(it) }
            .count { result -> result is Failure && result.error !is SkippedContentFailure && result.error !is MissingContentFailure }

        val result: UpdateResult<UpdateFailure, Boolean> =
            if (retryCount > 0) Failure(NeedRetry(retryCount)) else Success(true)

        when (result) {
            is Failure -> {
                retryScheduled = true

                val failure = result.error
                if(failure is NeedRetry) {
                    Timber.d("Fail to refresh ${failure.count} content(s), will retry in ${configuration.getRetryIntervalSeconds()}s")
                }

                delay(configuration.getRetryIntervalSeconds() * 1000L)
                refreshEmbeddedContent()
            }
            is Success -> {
                val update = result.value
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

            Timber.d("All embedded content successfully updated")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground() {
        refreshJob?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        if(retryScheduled) {
            scheduleRefresh()
        }
    }
}
