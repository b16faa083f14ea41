/*
 * Adapts a callback that takes an ArticleActionView so that each action view goes to the view
 * model's applyArticleContent.
 */
package editorial.article.ui

import app.article.ArticleActionView
import fr.torralio.editorial.features.article.ArticleViewModel

class ActionUpdateLambda(
    private val viewModel: ArticleViewModel,
) : (ArticleActionView) -> Unit {
    override fun invoke(p1: ArticleActionView) {
        viewModel.applyArticleContent(p1)
    }
}
