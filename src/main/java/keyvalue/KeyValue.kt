package keyvalue

/**
 * Represents a key-value pair constituting a custom value
 */
open class KeyValue(
    /**
     * The key associated to the custom value entry.
     */
    val key: String,
    /**
     * The value associated to the custom value entry.
     */
    val value: String?,
)
