/*
 * Suspending block that marks the article's read-history id as read and does not use the coroutine
 * scope it receives.
 */
package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleContent2
import fr.torralio.editorial.features.article.ArticleViewModel
import kotlinx.coroutines.CoroutineScope

internal class ReadHistorySaveCoroutine(
    private val viewModel: ArticleViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This runs only when articleState currently holds Content and a read-history id exists.
        if (viewModel.articleState.value is ArticleContent2.Content) {
            viewModel.articleContent?.readHistory?.id?.let {
                viewModel.readArticlesService.markAsRead(it)
            }
        }
    }
}
