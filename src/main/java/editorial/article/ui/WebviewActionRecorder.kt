/*
 * Saves a webview action with the navigation service and shows the given modal when saveAction
 * returns true.
 */
package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.article.WebviewAction
import fr.torralio.editorial.features.modal.data.Modal

class WebviewActionRecorder(
    private val fragment: ArticleFragment,
    private val action: WebviewAction?,
    private val modal: Modal,
) {
    suspend operator fun invoke() {
        // While the article is not visible, the action is not saved and cannot trigger the modal.
        if (!fragment.viewModel.isVisible) {
            return
        }
        // The modal is shown only the first time this action is recorded.
        if (fragment.lmdEditorialNavigationService.saveAction(action)) {
            fragment.lmdEditorialSchemeService.showModal(
                modal,
            )
        }
    }
}
