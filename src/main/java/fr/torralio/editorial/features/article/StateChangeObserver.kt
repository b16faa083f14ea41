package fr.torralio.editorial.features.article

/**
 * Observe state changes of the article and update the view accordingly
 *
 * @property viewModel The view model that observes the state
 */
internal class StateChangeObserver(
    private val viewModel: ArticleViewModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val content = p1 as ArticleContent2?
        if (content is ArticleContent2.Content) {
            viewModel.lmdEditorialAudioplayerConfiguration.refresh()
            val textToSpeechState: TextToSpeechState? = content.textToSpeechState
            viewModel.articleContent?.favorites?.id?.let {
                viewModel.favoritesService.updateSelection(
                    it
                )
            }
            viewModel.updateBottomBarActions(
                null,
                textToSpeechState,
                false,
                viewModel.articleContent?.alternateEditions,
            )
        }
    }
}
