/*
 * Closed set of text-to-speech availability states for an article: disabled with a reason,
 * enabled, or limited to subscribers.
 */
package fr.torralio.editorial.features.article

import fr.torralio.editorial.features.article.services.api.model.AudioSubscription
import editorial.article.ui.TextToSpeechDisabledReason

internal sealed class TextToSpeechState {
    data class Disabled(
        val reason: TextToSpeechDisabledReason,
        val audioTrackMap: Map<String, Any?>?
    ) : TextToSpeechState()

    data class Enabled(
        val audioTrackMap: Map<String, Any?>?
    ) : TextToSpeechState()

    /** Whether the article is in the user's favourites. */
    enum class FavoriteStatus {
        Favorite,
        NotFavorite,
    }

    /**
     * The subscription may be null, and unlike Disabled and Enabled this state carries no audio
     * track map.
     */
    data class OnlyForSubscribers(
        val subscription: AudioSubscription?
    ) : TextToSpeechState()
}
