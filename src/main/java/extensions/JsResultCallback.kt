package extensions

import android.webkit.ValueCallback
import logging.Logger

/** Logs the result of a javascript evaluated in a webview. */
class JsResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Logger.debug("Javascript result: $value")
    }
}
