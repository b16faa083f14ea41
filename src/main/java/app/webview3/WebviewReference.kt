/*
 * Tracks a weakly held WebView by id and content id, with pinned and detached flags.
 */
package app.webview3

import android.webkit.WebView
import java.lang.ref.WeakReference

class WebviewReference(
  val id: String,
  val contentId: String,
  val webview: WeakReference<WebView>,
  val persistent: Boolean
) {
  var pinned: Boolean = false
  var detached: Boolean = false
}
