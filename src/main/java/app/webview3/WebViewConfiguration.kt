package app.webview3

/** Gives the webviews their cache duration and notifies the configuration changes. */
interface WebViewConfiguration {

    val cacheDurationMinutes: Int

    fun extractIdPrefix(id: String): String

    fun createEmptyList(): ArrayList<String>

    fun addConfObserver(confObserver: (Boolean) -> Unit)
}
