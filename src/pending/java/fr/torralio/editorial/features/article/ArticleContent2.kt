package fr.torralio.editorial.features.article

import app.editorial3.ArticleActionView
import app.advertising.error.LmdError as AppError
import fr.torralio.editorial.features.article.services.api.model.EditorialContentSharing

internal sealed class ArticleContent2 {
    object Idle : ArticleContent2()

    data class Content(
        val editorialContentResult: ArticleActionView,
        val html: String,
        val baseUrl: String,
        val templateVars: Map<String, Any>?,
        val share: EditorialContentSharing?,
        val textToSpeechState: TextToSpeechState?
    ) : ArticleContent2()

    class Error(
        val error: AppError
    ) : ArticleContent2()
}
