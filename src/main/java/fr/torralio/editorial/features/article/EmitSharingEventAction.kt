/*
 * Packages an offered-article sharing dialog request as a suspendable action. When invoked, it
 * wraps the link, tracking values and sharing configuration in a ShowOfferedArticleDialog inside
 * an EventStateHolder. It then emits the result on the view model's playerStatusFlow, without
 * using the scope argument.
 */
package fr.torralio.editorial.features.article

import fr.torralio.editorial.features.article.services.api.model.OfferedArticleSharingConfigurationDefault
import kotlinx.coroutines.CoroutineScope
import editorial.article.ui.EventStateHolder

internal class EmitSharingEventAction(
    private val link: String,
    private val trackingValues: Map<String, Any>,
    private val sharing: OfferedArticleSharingConfigurationDefault,
    private val viewModel: ArticleViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.playerStatusFlow.emit(
            EventStateHolder(
                ArticleSharingEvent.ShowOfferedArticleDialog(
                    link,
                    trackingValues,
                    sharing
                )
            )
        )
    }
}
