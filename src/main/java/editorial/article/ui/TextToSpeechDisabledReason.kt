package editorial.article.ui

/** Why the text-to-speech of an article can't be played. */
enum class TextToSpeechDisabledReason {
    AUDIO_UNAVAILABLE,
    AUDIO_NOT_YET_AVAILABLE,
}
