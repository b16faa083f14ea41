package fr.torralio.editorial.features.article

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import fr.torralio.foundation.navigation.NavigationInfo
import kotlinx.coroutines.launch
import analytics.events.NavigationOrigin

fun ArticleFragment.observeUiEvents() {

    lifecycleScope.launch {
        viewModel.playerStatusFlow.collect { stateHolder ->
            val playerState = stateHolder.getContentIfNotHandled()
            if (playerState != null) {
                when (playerState) {
                    is SwitchStatus.UpdatedFavorite -> {
                        if (playerState.showConfirmation) {
                            if (playerState.isFavorite) {
                                lmdEditorialModuleConfiguration.onFavoriteAdded()
                            } else {
                                lmdEditorialModuleConfiguration.onFavoriteRemoved()
                            }

                            Snackbar.make(articleContainer, "", Snackbar.LENGTH_LONG).showSnackbarAboveBottomBar()
                        }
                    }
                    is SwitchStatus.RetryClicked -> {
                        lastDisplaySource?.let { source ->
                            val applicationVars = viewModel.userSettingsService.buildApplicationVars()
                            applicationVars["analyticsSource"] = source.origin
                            articleWebView?.updateApplicationVars(applicationVars)
                        }
                    }
                    is SwitchStatus.Toast2 -> {
                        Toast.makeText(requireContext(), playerState.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    is SwitchStatus.ListenClicked -> {
                        resetContent()
                        viewModel.reloadArticle()
                    }
                    is SwitchStatus.ShareClicked -> {
                        lmdEditorialNavigationService.navigate(NavigationInfo(null, NavigationOrigin.ARTICLE.value, null))
                    }
                    is SwitchStatus.ShowOfferedArticleDialog -> {
                        lmdEditorialNavigationService.showOfferedArticleDialog(playerState.articleUrl, playerState.articleAnalyticsData, playerState.sharingConfiguration)
                    }
                    else -> {
                        // No op
                    }
                }
            }
        }
    }
}
