package app.webview3

/**
 * A screen whose web content is registered in the [WebviewService] under its [uuid].
 */
interface Refreshable {

    /** Identifier of the screen; its part before the first '+' is the id of its web content. */
    val uuid: String
}
