package app.editorial2

import app.advertising.error.LmdError
import app.article.ArticleActionView
import app.result.Resource
import fr.torralio.editorial.EditorialContent
import kotlinx.coroutines.flow.MutableStateFlow

/** Loads the content of an article. */
interface ArticleService {

    fun loadContent(editorialContent: EditorialContent): MutableStateFlow<Resource<LmdError, ArticleActionView>>
}
