package extensions

import android.os.Bundle

/**
 * Copies every key of the bundle with its value into a map.
 */
fun Bundle.toMap(): LinkedHashMap<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    keySet()?.toList()?.forEach { key ->
        map[key] = get(key)
    }
    return map
}
