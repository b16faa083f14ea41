package androidx.constraintlayout.core.state

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import fr.torralio.editorial.features.article.ArticleFragment
import fr.torralio.editorial.features.article.bottombar.EditorialBottomBarAction

// Result of the article's "more actions" screen: runs the bottom bar action it returns
class a_2(@JvmField val a: ArticleFragment) : FragmentResultListener {
    @Suppress("DEPRECATION")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = result.keySet().firstNotNullOfOrNull { result.get(it) as? EditorialBottomBarAction }
        if (action != null) {
            a.onBottomBarAction(action)
        }
    }
}
