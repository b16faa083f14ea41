/*
 * Turns one-shot events from the view model's playerStatusFlow into UI effects on the fragment:
 * snackbars, toasts, web view variable updates, article reloads, navigation and sharing. Each
 * emission is a wrapper read through getContentIfNotHandled, so an event already taken yields null
 * and is skipped. Every call launches a separate collector in the fragment's lifecycleScope, which
 * ends that collector when the lifecycle is destroyed.
 */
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
            // A null here means another consumer already handled this event.
            if (playerState != null) {
                when (playerState) {
                    is ArticleSharingEvent.UpdatedFavorite -> {
                        // Nothing happens unless notifyUser is set. isFavorite then picks which
                        // configuration callback runs before the snackbar is shown.
                        if (playerState.notifyUser) {
                            if (playerState.isFavorite) {
                                lmdEditorialModuleConfiguration.onFavoritesUnavailable()
                            } else {
                                lmdEditorialModuleConfiguration.onFavoritesUnavailableAgain()
                            }

                            showSnackbarAboveBottomBar(Snackbar.make(containerArticleView, "", Snackbar.LENGTH_LONG))
                        }
                    }
                    is ArticleSharingEvent.RetryClicked -> {
                        // When no display source has been recorded, nothing is pushed. Otherwise
                        // the rebuilt search query gets analyticsSource set to the source key and
                        // is sent to the web view, if one exists.
                        lastDisplaySource?.let { source ->
                            val applicationVars = viewModel.buildSearchQuery(initiatedBySwipeLazy.value)
                            applicationVars["analyticsSource"] = source.key
                            articleWebView?.updateApplicationVars(applicationVars)
                        }
                    }
                    is ArticleSharingEvent.Toast -> {
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached when the event arrives.
                        Toast.makeText(requireContext(), playerState.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    is ArticleSharingEvent.ListenClicked -> {
                        // The current content is cleared first, so the reload requested next
                        // starts from an empty view.
                        resetContent()
                        viewModel.refreshArticle()
                    }
                    is ArticleSharingEvent.ShareClicked -> {
                        // Only the origin is set, using the article origin value. The other two
                        // NavigationInfo fields stay null.
                        lmdEditorialSchemeService.handleNavigation(NavigationInfo(null, NavigationOrigin.ARTICLE.value, null))
                    }
                    is ArticleSharingEvent.ShowOfferedArticleDialog -> {
                        lmdEditorialSchemeService.shareOfferedArticle(playerState.articleUrl, playerState.articleAnalyticsData, playerState.sharingConfiguration)
                    }
                    else -> {
                        // No op
                    }
                }
            }
        }
    }
}
