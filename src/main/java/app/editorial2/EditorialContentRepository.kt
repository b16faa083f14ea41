/*
 * Serves article content cache first and publishes the outcome through a state flow. loadContent
 * returns the flow right away in Loading and fills it from a coroutine. A cache miss falls back to
 * the network. A cache hit younger than max age is used as is. An older hit is shown as Loading
 * with data while a network fetch races a display timeout, and the cached copy wins if the timeout
 * fires first or the network fails. fetchCachedContent gives blocking, cache-only access.
 */
package app.editorial2

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.article.ArticleActionView
import app.editorial.EditorialError
import app.editorial.EditorialErrorFactory
import editorial.EditorialModuleConfiguration
import logging.Logger
import app.result.Resource
import app.result.Result2 as Result
import timeutils.secondsToMillis
import extensions.secondsSince
import fr.torralio.editorial.EditorialContent
import fr.torralio.editorial.features.article.services.api.model.ArticleContent
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.selects.select

class EditorialContentRepository @Inject constructor(
    private val moduleConfiguration: EditorialModuleConfiguration,
    private val networkDataSource: EditorialContentFetcher,
    private val cachedDataSource: CachedContentDataSource,
    private val errorBuilder: ErrorBuilder
) : ArticleService {
    /**
     * A SupervisorJob keeps one failed load from cancelling the scope for the others.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Any cache failure, stale or otherwise, maps to null.
     */
    override fun fetchCachedContent(editorialContent: EditorialContent): ArticleContent? =
        (cachedDataSource.fetchContent(editorialContent) as? Result.Success)?.data?.content

    override fun loadContent(
        editorialContent: EditorialContent
    ): MutableStateFlow<Resource<LmdError, ArticleActionView>> {
        // Starts as Loading(null), so collectors have a value before the coroutine runs.
        val flow = MutableStateFlow<Resource<LmdError, ArticleActionView>>(Resource.Loading(null))
        scope.launch {
            // 1. load content from cache
            var result = cachedDataSource.fetchContent(editorialContent)

            // 2. fall back on network without cache, race network against a timeout when cache is too old
            if (result !is Result.Success) {
                Logger.info("result: no cache, fetch content from network")
                // if no cache, we have to get info from network (can return a success or a failure)
                result = networkDataSource.fetchContent(editorialContent)
            } else {
                // A cache hit here already passed the max-stale check, so only freshness is
                // decided. For example, with maxAge 300 s (300000 ms), a copy updated 400 s ago
                // has age 400000 and is raced.
                val maxAge = secondsToMillis(result.data.content.metadata?.cacheMaxAge ?: moduleConfiguration.articleMaxAge())
                // Scaling whole seconds to milliseconds makes both sides comparable but drops
                // sub-second precision.
                val age = Date(result.data.lastUpdate).secondsSince() * 1000
                if (age < maxAge) {
                    Logger.info("result: used valid cache $result [age:$age] [maxAge:$maxAge]")
                } else {
                    Logger.info("result: cache is too old $result [age:$age] [maxAge:$maxAge]")
                    // Publishing the cached data as Loading lets it be shown while fresh content
                    // is fetched.
                    flow.value = Resource.Loading(result.data)
                    val cachedResult = result
                    val networkResult = async {
                        val result = networkDataSource.fetchContent(editorialContent)
                        // A network failure resolves to the cached copy at once, without waiting
                        // for the timeout.
                        if (result is Result.Failure) {
                            Logger.info("result: fetch fresh content failed, fallback on cache")
                            cachedResult
                        } else {
                            Logger.info("trigger result: fetch fresh content from network $result")
                            result
                        }
                    }
                    val timeoutResult = async {
                        delay(secondsToMillis(moduleConfiguration.articleDisplayTimeout()))
                        Logger.info("trigger result: cache display timeout")
                        cachedResult
                    }

                    // select takes whichever result completes first. The loser is not cancelled,
                    // so the launched job only completes after both finish, though the flow is
                    // updated as soon as select returns.
                    result = select {
                        networkResult.onAwait { it }
                        timeoutResult.onAwait { it }
                    }
                }
            }

            // 3. wrap the article into a Resource
            Logger.info("result: $result")
            // Failures that are not EditorialError, for example from the network source, become
            // the cause of a page-load error.
            if (result is Result.Failure && result.error !is EditorialError) {
                result = Result.Failure(
                    error = EditorialErrorFactory.pageLoadError(errorBuilder, result.error)
                )
            }
            flow.value =
                when (result) {
                    is Result.Success ->
                        Resource.Success(result.data)
                    is Result.Failure ->
                        Resource.Failure(result.error, 0)
                }
        }
        return flow
    }
}
