package extensions

/** Builds the attribute maps handed to analytics and web pages. */
object AttributesMapper {

    /** Copies [attributes] into an ordered map, keeping their order. */
    fun <V> map(attributes: Map<String, V>): LinkedHashMap<String, V> = LinkedHashMap(attributes)
}
