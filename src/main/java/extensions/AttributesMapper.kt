package extensions

/** Builds the attribute maps handed to analytics and web pages. */
object AttributesMapper {

    /** Copies [attributes] into an ordered map, keeping their order. */
    fun <V> map(attributes: Map<String, V>): LinkedHashMap<String, V> = LinkedHashMap(attributes)

    /** Copies the entries of [attributes] that have a value into an ordered map. */
    fun filterNotNullValues(attributes: Map<String, Any?>): LinkedHashMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        attributes.forEach { (key, value) -> if (value != null) map[key] = value }
        return map
    }
}
