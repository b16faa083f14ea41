/*
 * When called with an error, it wraps the LmdError in ArticleContent2.Error and posts it to
 * articleState, which postValue allows from any thread.
 */
package editorial.article.ui

import app.advertising.error.LmdError
import fr.torralio.editorial.features.article.ArticleContent2
import fr.torralio.editorial.features.article.ArticleViewModel

class ContentLoadedLambda(
    private val viewModel: ArticleViewModel,
) : (LmdError) -> Unit {
    override fun invoke(p1: LmdError) {
        viewModel.articleState.postValue(ArticleContent2.Error(p1))
    }
}
