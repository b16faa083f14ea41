/*
 * Closed set of sharing-bar events, from share, listen, close and retry clicks to screen outcomes:
 * a toast, the offered-article dialog, a favourite update.
 */
package fr.torralio.editorial.features.article

import fr.torralio.editorial.features.article.services.api.model.OfferedArticleSharingConfigurationDefault
import editorial.article.ui.FavoriteType

internal sealed class ArticleSharingEvent {
    object ShareClicked : ArticleSharingEvent()
    object ListenClicked : ArticleSharingEvent()
    object CloseClicked : ArticleSharingEvent()
    /**
     * Data class, so two dialog events with equal URL, analytics map and configuration compare
     * equal.
     */
    data class ShowOfferedArticleDialog(
        val articleUrl: String,
        val articleAnalyticsData: Map<String, Any>,
        val sharingConfiguration: OfferedArticleSharingConfigurationDefault
    ) : ArticleSharingEvent()
    data class Toast(val message: String) : ArticleSharingEvent()
    object RetryClicked : ArticleSharingEvent()
    data class UpdatedFavorite(val isFavorite: Boolean, val notifyUser: Boolean, val type: FavoriteType) : ArticleSharingEvent()
}
