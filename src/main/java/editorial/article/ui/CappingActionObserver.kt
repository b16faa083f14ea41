/*
 * Observes capping actions and logs each one. When the action is CappingActionCapped, it also
 * notifies the scheme service's observers with the fragment's activity and fragment.
 */
package editorial.article.ui

import androidx.lifecycle.Observer
import editorial.capping.CappingActionView
import fr.torralio.editorial.features.article.ArticleFragment
import logging.Logger

class CappingActionObserver(
    private val fragment: ArticleFragment,
) : Observer<CappingActionView> {
    override fun onChanged(actionView: CappingActionView) {
        Logger.log("Capping action: $actionView")
        // Any other capping action is only logged.
        if (actionView is CappingActionView.CappingActionCapped) {
            fragment.lmdEditorialSchemeService.notifyObservers(
                fragment.activity,
                fragment,
            )
        }
    }
}
