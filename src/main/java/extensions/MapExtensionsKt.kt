package extensions

/** A copy of this map that keeps the order of its entries. */
fun <K, V> Map<K, V>.toLinkedHashMap(): LinkedHashMap<K, V> = LinkedHashMap(this)
