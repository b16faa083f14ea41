package app.webview3

/**
 * Keeps references to the web views of the screens so that a screen shown again can reuse its web view.
 */
interface WebviewService {

    /** A unique identifier for a reference, prefixed with [className]. */
    fun generateId(className: String): String

    /** Keeps [webviewReference], dropping the oldest reference when there are too many. */
    fun addReference(webviewReference: WebviewReference): Boolean

    /** Forgets the references of [id] and clears their web views; true if one was removed. */
    fun removeById(id: String): Boolean

    /** The most recent reusable reference of [id], or null. */
    fun get(id: String): WebviewReference?

    fun getReferences(): List<WebviewReference>
}
