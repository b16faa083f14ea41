package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleContent2
import fr.torralio.editorial.features.article.ArticleViewModel

class ReadHistorySaveCoroutine(
    private val viewModel: ArticleViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.articleState.value is ArticleContent2.Content) {
            viewModel.articleContent?.readHistory?.id?.let {
                viewModel.readArticlesService.saveReadArticle(it)
            }
        }
    }
}
