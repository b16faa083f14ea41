package extensions

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Evaluates the given javascript on the main thread.
 */
fun WebView.evaluateJavascript(javascript: String) {
    CoroutineScope(Dispatchers.Main).launch {
        evaluateJavascript(javascript, JsResultCallback())
    }
}
