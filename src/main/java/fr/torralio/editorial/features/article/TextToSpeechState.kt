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

    data class OnlyForSubscribers(
        val subscription: AudioSubscription?
    ) : TextToSpeechState()
}
