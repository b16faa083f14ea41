package app.deeplink

/**
 * A deeplink of the application to handle: [uri] is the link without its query ("tlrm://login"),
 * [params] its query parameters and [deeplinkUrl] the whole link.
 */
data class DeeplinkEvent(
    val uri: String,
    val params: Map<String, Any>,
    val deeplinkUrl: String
)
