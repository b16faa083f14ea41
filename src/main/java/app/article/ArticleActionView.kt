package app.article

import fr.torralio.editorial.features.article.services.api.model.ArticleContent

/**
 * An article ready to be shown: its [data], the time it was served at ([lastUpdate], ms)
 * and whether it was read from the cache ([paywallMethodNetworkWorking]).
 */
class ArticleActionView(
    val lastUpdate: Long,
    val paywallMethodNetworkWorking: Boolean,
    val data: ArticleContent
) {
    val content: ArticleContent get() = data

    val isRefresh: Boolean get() = paywallMethodNetworkWorking
}
