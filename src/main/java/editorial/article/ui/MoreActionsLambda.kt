package editorial.article.ui

import analytics.events.NavigationOrigin
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.foundation.navigation.NavigationInfo

class MoreActionsLambda(
    private val fragment: ArticleFragment,
) : (List<ArticleAction2>) -> Unit {
    override fun invoke(moreActionList: List<ArticleAction2>) {
        fragment.viewModel.articleContent?.element?.elementId?.let {
            val navigationInfo = NavigationInfo(
                null,
                NavigationOrigin.ARTICLE,
                null,
            )
            fragment.lmdEditorialSchemeService.openMoreActions(
                ArrayList(moreActionList),
                it,
                navigationInfo,
            )
        }
    }

}
