package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleSharingEvent

class EventStateHolder(
    val eventState: ArticleSharingEvent,
) {
    var consumed: Boolean = false
}
