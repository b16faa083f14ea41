package app.embedded.model

/**
 * A content embedded in the app (in its assets), which can be refreshed from [url].
 *
 * @property assetId The name of the content (e.g. "tv-program").
 * @property assetFileName The name of the file in the assets.
 * @property fileName The name of the cached file.
 * @property url The URL of the file, if the content can be downloaded.
 * @property checksum The hash of the file.
 */
data class EmbeddedContent(
    val assetId: String,
    val assetFileName: String,
    val fileName: String,
    val url: String?,
    val checksum: String?,
)
