package browser

import android.webkit.ValueCallback

/**
 * Receives the page's canonical URL (the share script's result, JSON-encoded) and shares it.
 */
internal class CanonicalUrlCallback(
    private val fragment: BrowserFragment
) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        ShareTextCoroutine(value ?: "", fragment).share()
    }
}
