package app.editorial2

import app.advertising.error.LmdError
import app.article.ArticleActionView
import app.result.Resource
import fr.torralio.editorial.EditorialContent
import fr.torralio.editorial.features.article.services.api.model.ArticleContent
import kotlinx.coroutines.flow.MutableStateFlow

/** Loads the content of an article. */
interface ArticleService {

    fun loadContent(editorialContent: EditorialContent): MutableStateFlow<Resource<LmdError, ArticleActionView>>

    /** The article's content kept in the cache, or null when there is none (or it is too stale). */
    fun fetchCachedContent(editorialContent: EditorialContent): ArticleContent?
}
