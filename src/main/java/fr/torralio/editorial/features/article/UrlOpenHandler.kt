/*
 * Relays links the web view asks to open to the article listener; the call is launched on the main
 * dispatcher, so open returns at once.
 */
package fr.torralio.editorial.features.article

import fr.torralio.foundation.webview.LmdWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UrlOpenHandler(private val articleView: ArticleWebView) : LmdWebView.UrlOpener {
    override fun open(url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            articleView.listener?.onUrlOpened(
                url,
            )
        }
    }
}
