package tagging

/**
 * An event read from a provider's tag: its [name] and [type], the [properties] sent with it, whether it counts as a
 * page view of the session, whether it may be sent while the app is in background, and the properties computed
 * from the source.
 */
data class TagEvent(
    val name: String,
    val type: String?,
    val properties: Map<String, Any?>,
    val incrementPageView: Boolean,
    val allowedInBackground: Boolean,
    val computedProperties: Map<String, String>,
)
