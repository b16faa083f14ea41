package fr.torralio.editorial.features.article

import app.advertising.error.LmdError
import app.article.ArticleActionView
import app.result.Resource
import editorial.article.ui.ActionUpdateLambda
import editorial.article.ui.ActionUpdateRetryLambda
import editorial.article.ui.ContentLoadedLambda
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the article loaded by the ArticleService to the view model: the content once loaded (or the cached one
 * shown while a fresh one loads), else the error. A light reload ([postLight]) keeps the content shown on failure.
 */
internal class ArticleContentCollector(
    private val viewModel: ArticleViewModel,
    private val postLight: Boolean,
) : FlowCollector<Resource<LmdError, ArticleActionView>> {

    override suspend fun emit(value: Resource<LmdError, ArticleActionView>) {
        when (value) {
            is Resource.Success -> value.data?.let { ActionUpdateLambda(viewModel)(it) }
            is Resource.Loading -> value.data?.let { ActionUpdateRetryLambda(viewModel)(it) }
            is Resource.Failure -> if (!postLight) value.error?.let { ContentLoadedLambda(viewModel)(it) }
        }
    }
}
