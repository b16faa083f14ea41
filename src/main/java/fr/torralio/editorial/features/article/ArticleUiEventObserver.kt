/*
 * Turns each ArticleContent2 value into calls on the held ArticleFragment.
 */
package fr.torralio.editorial.features.article

import androidx.lifecycle.Observer

/** Shows the article's states on its screen: loader, content in the web view, or error. */
internal class ArticleUiEventObserver(private val fragment: ArticleFragment) : Observer<ArticleContent2> {
    /**
     * The unchecked cast only checks that templateVars is a Map or null; its key and value types
     * are not verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: ArticleContent2) {
        when (value) {
            is ArticleContent2.Idle -> fragment.showLoading()
            is ArticleContent2.Content -> {
                // ttsState is set before loadArticle, so it is already current when the article
                // loads.
                fragment.ttsState = value.textToSpeechState
                fragment.loadArticle(
                    value.articleActionView,
                    value.htmlContent,
                    value.templateVars as Map<String, Any>?,
                    value.baseUrl
                )
            }
            is ArticleContent2.Error -> fragment.showError(value.error)
            else -> {}
        }
    }
}
