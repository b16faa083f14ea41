package fr.torralio.editorial.features.article

/** The error view's button of the article screen: loads the article again. */
internal class WebViewListenerStub(private val fragment: ArticleFragment) : ViewStatusLayout.ErrorButtonListener {
    override fun onErrorButtonClick() {
        fragment.showLoading()
        fragment.viewModel.refreshArticle()
    }
}
