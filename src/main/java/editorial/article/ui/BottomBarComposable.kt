/*
 * Draws the editorial bottom bar from the view model's bottomBarActions LiveData. It wires each of
 * the bar's callbacks to a small function object that calls back into the fragment.
 */
package editorial.article.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import editorial.bottombar.EditorialBottomBarView
import fr.torralio.editorial.features.article.ArticleFragment

class BottomBarComposable(
    private val fragment: ArticleFragment,
) {
    @Composable
    fun Content() {
        // Nothing is drawn while the LiveData holds no value, and observeAsState recomposes this
        // when the value changes.
        fragment.viewModel.bottomBarActions.observeAsState().value?.let {
            EditorialBottomBarView(
                state = it,
                isSubscriber = fragment.lmdEditorialModuleConfiguration.isSubscriber(),
                bottomBarConfiguration = fragment.bottomBarConfiguration,
                onActionClicked = BottomBarActionLambda(fragment),
                onBackClicked = CapActionLambda(fragment),
                onMoreClicked = MoreActionsLambda(fragment),
                onSubscribeClicked = ReloadActionLambda(
                    fragment
                ),
            )
        }
    }
}
