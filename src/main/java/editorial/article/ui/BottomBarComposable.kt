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
        fragment.viewModel.bottomBarActions.observeAsState().value?.let {
            EditorialBottomBarView.EditorialBottomBar(
                data = it,
                isNetworkAvailable = fragment.lmdEditorialModuleConfiguration.isSubscriber(),
                configuration = fragment.bottomBarConfiguration,
                bottomBarActionCallback = BottomBarActionLambda(fragment),
                onCapActionCallback = CapActionLambda(fragment),
                onMoreActionCallback = MoreActionsLambda(fragment),
                onReloadMainThreadActionCallback = ReloadActionLambda(
                    fragment
                ),
            )
        }
    }
}
