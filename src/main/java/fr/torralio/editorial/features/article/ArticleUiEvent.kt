package fr.torralio.editorial.features.article

/** One-off events of the article screen sent by its view model. */
internal sealed class ArticleUiEvent {
    object ShowLoader : ArticleUiEvent()
    object HideLoader : ArticleUiEvent()
}
