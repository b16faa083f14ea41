package editorial.article.ui

import fr.torralio.editorial.features.article.ArticleSharingEvent

internal class EventStateHolder(
    val eventState: ArticleSharingEvent,
) {
    var consumed: Boolean = false

    /** The event, or null once it has been handled. */
    fun getContentIfNotHandled(): ArticleSharingEvent? {
        if (consumed) return null
        consumed = true
        return eventState
    }
}
