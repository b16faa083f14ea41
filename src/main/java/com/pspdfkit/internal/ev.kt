package com.pspdfkit.internal

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.torralio.editorial.features.article.ArticleFragment

// Pull-to-refresh listener; [b] selects the screen action run on [a].
class ev(@JvmField val a: Any, @JvmField val b: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (b) {
            // The article is pulled down: load it again
            3 -> (a as ArticleFragment).viewModel.refreshArticle()
        }
    }
}
