/*
 * Passes the overflow actions to the scheme service, which runs them against the current article
 * with an article navigation origin.
 */
package editorial.article.ui

import analytics.events.NavigationOrigin
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction
import fr.torralio.foundation.navigation.NavigationInfo

class MoreActionsLambda(
    private val fragment: ArticleFragment,
) : (List<EditorialBottomBarAction>) -> Unit {
    override fun invoke(moreActionList: List<EditorialBottomBarAction>) {
        // If the article content, its element or its id is null, the actions are silently dropped.
        fragment.viewModel.articleContent?.element?.id?.let {
            val navigationInfo = NavigationInfo(
                null,
                NavigationOrigin.ARTICLE.value,
                null,
            )
            fragment.lmdEditorialSchemeService.executeActions(
                ArrayList(moreActionList),
                it,
                navigationInfo,
            )
        }
    }

}
