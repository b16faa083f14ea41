/*
 * Debounces a search by waiting one second and going on only if the view model's searchQuery still
 * equals the query it was called with. It then sets uiState to an open, clear or search event.
 */
package search

import com.fenrabex.fr.features.search.presentation.SearchViewModel
import fr.torralio.editorial.features.article.ArticleSearchEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun SearchViewModel.searchCoroutine(query: String?) {

    // Debounce: only search when the query is unchanged after the delay
    val isSameQuery = withContext(coroutineContext) {
        delay(1000L)
        searchQuery == query
    }

    if (!isSameQuery) {
        Logger.log("Search is not the same don't do search (current $searchQuery next $query)")
        return
    }

    // searchQuery is read again here: null opens search, an empty string clears it, and any other
    // text such as "tax" becomes Search("tax").
    uiState.value = when (val item = searchQuery) {
        null -> ArticleSearchEvent.OpenSearch
        "" -> ArticleSearchEvent.ClearSearch
        else -> ArticleSearchEvent.Search(item)
    }
}
