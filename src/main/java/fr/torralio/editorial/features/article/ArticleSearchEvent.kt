/*
 * Closed set of in-article search actions; only Search carries data, the typed query text.
 */
package fr.torralio.editorial.features.article

sealed class ArticleSearchEvent {
    object ClearSearch : ArticleSearchEvent()
    object OpenSearch : ArticleSearchEvent()
    object CloseSearch : ArticleSearchEvent()

    data class Search(
        val querySearch: String
    ) : ArticleSearchEvent()
}
