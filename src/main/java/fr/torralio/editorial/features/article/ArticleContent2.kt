/*
 * Closed set of article-screen states: idle, loaded content, audio-player and text-to-speech
 * updates, and errors; a when over it must cover every subclass.
 */
package fr.torralio.editorial.features.article

import app.article.ArticleActionView
import audio.AudioPlayerEvent
import app.advertising.error.LmdError as AppError
import fr.torralio.editorial.features.article.services.api.model.EditorialContentSharing

internal sealed class ArticleContent2 {
    object Idle : ArticleContent2()

    data class Content(
        val articleActionView: ArticleActionView,
        val htmlContent: String,
        val baseUrl: String,
        val templateVars: Map<String, Any?>?,
        val sharing: EditorialContentSharing?,
        val textToSpeechState: TextToSpeechState?
    ) : ArticleContent2()

    /**
     * Plain class, so equality is by identity: two updates carrying the same event never compare
     * equal.
     */
    class UpdateAudioPlayer(
        val audioPlayerEvent: AudioPlayerEvent
    ) : ArticleContent2()

    class UpdateTextToSpeechState(
        val ttsFavoriteState: TextToSpeechState.FavoriteStatus,
        val updateFavorite: Boolean
    ) : ArticleContent2()

    class Error(
        val error: AppError
    ) : ArticleContent2()
}
