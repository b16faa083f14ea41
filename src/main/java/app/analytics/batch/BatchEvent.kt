/*
 * Holds one Batch event description built from a tag's raw data: its name, optional label, tags,
 * static and computed properties, and whether it may be sent while the app is in the background.
 * Equality and hashing both cover all six fields, so two instances are equal only when every field
 * matches, and toString lists the fields for logging.
 */
package app.analytics.batch

class BatchEvent(
    val name: String,
    val label: String?,
    val tags: List<String>,
    val properties: Map<String, Any>,
    val computedData: Map<String, String>,
    val allowedInBackground: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchEvent) return false

        if (name != other.name) return false
        if (label != other.label) return false
        if (properties != other.properties) return false
        if (tags != other.tags) return false
        if (computedData != other.computedData) return false
        if (allowedInBackground != other.allowedInBackground) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + properties.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + computedData.hashCode()
        // The boolean enters the hash as 1 or 0, so it stays consistent with equals.
        result = 31 * result + (if (allowedInBackground) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "BatchEvent(name=$name, label=$label, properties=$properties, tags=$tags, computedData=$computedData, allowedInBackground=$allowedInBackground)"
    }
}
