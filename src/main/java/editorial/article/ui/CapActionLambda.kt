/*
 * When invoked, this callback asks the scheme service to notify its observers, passing the
 * fragment's activity and the fragment itself.
 */
package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleFragment

class CapActionLambda(
    private val fragment: ArticleFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.lmdEditorialSchemeService.notifyObservers(
            fragment.activity,
            fragment,
        )
    }
}
