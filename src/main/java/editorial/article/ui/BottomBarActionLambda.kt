/*
 * Forwards each bottom-bar action to the fragment's onBottomBarAction, so the fragment can be
 * passed where a plain action callback is expected.
 */
package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction

class BottomBarActionLambda(
    private val fragment: ArticleFragment,
) : (EditorialBottomBarAction) -> Unit {
    override fun invoke(action: EditorialBottomBarAction) {
        fragment.onBottomBarAction(action)
    }
}
