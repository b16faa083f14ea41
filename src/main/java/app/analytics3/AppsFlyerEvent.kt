package app.analytics3

/**
 * An AppsFlyer event read from a tag: its [name], the [properties] sent with it, the properties computed from
 * the source, and whether it may be sent while the app is in background.
 */
data class AppsFlyerEvent(
    val name: String,
    val properties: Map<String, Any>,
    val computedData: Map<String, String>,
    val isAllowedInBackground: Boolean,
)
