/*
 * Used for subscribe clicks, this callback opens the scheme service's standalone flow.
 */
package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleFragment

class ReloadActionLambda(
    private val fragment: ArticleFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.lmdEditorialSchemeService.openStandalone()
    }
}
