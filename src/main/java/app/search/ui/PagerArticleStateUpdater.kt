/*
 * Passes a search event to the article shown in the fragment's editorial pager. The event is
 * stored on that article. The search query is rebuilt and pushed to the web view only once article
 * content has loaded. Any other child fragment is ignored.
 */
package app.search.ui

import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.article.ArticleSearchEvent
import fr.torralio.editorial.features.article.ArticleViewModel
import fr.torralio.editorial.features.pager.EditorialPagerFragment

class PagerArticleStateUpdater(val fragment: SearchFragment) :
    (ArticleSearchEvent) -> Unit {

    override fun invoke(searchParams: ArticleSearchEvent) {
        // Only the first child fragment is checked; with no children, getOrNull gives null and
        // control falls to the empty else branch.
        val orNull = fragment.childFragmentManager.fragments.getOrNull(0)
        when (orNull) {
            is EditorialPagerFragment ->
                when (val articleFragment = orNull.getCurrentFragment()) {
                    is ArticleFragment -> {
                        articleFragment.querySearchMode = searchParams

                        if (articleFragment.viewModel.articleContent != null) {
                            val params = articleFragment.viewModel.buildSearchQuery(
                                articleFragment.initiatedBySwipeLazy.value,
                                querySearchEnum = searchParams
                            )
                            articleFragment.articleWebView?.updateApplicationVars(params)
                        }
                    }
                }

            else -> {
            }
        }
    }
}
