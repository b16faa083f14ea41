/*
 * Suspending callable that marks the fixed article id as read through the view model's
 * read-articles service.
 */
package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleViewModel

class ArticleIdSaveCoroutine(
    private val viewModel: ArticleViewModel,
    private val articleId: String,
) {
    suspend operator fun invoke() {
        viewModel.readArticlesService.markAsRead(articleId)
    }
}
