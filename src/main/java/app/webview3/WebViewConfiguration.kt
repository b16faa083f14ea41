package app.webview3

/** Gives the most webviews kept and notifies the configuration changes. */
interface WebViewConfiguration {

    val webviewCacheLimit: Int

    fun extractIdPrefix(id: String): String

    fun createEmptyList(): ArrayList<String>

    fun addConfObserver(confObserver: (Boolean) -> Unit)
}
