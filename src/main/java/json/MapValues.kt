package json

// Receiver forms of the MapAccessor look-ups, for maps read from a JSON value
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.values(): Map<String, Any> = this as Map<String, Any>

fun Map<String, Any?>.getNullableString(key: String): String? = MapAccessor.getNullableString(key, values())

fun Map<String, Any?>.getString(key: String): String = MapAccessor.getString(key, values()).orEmpty()

fun Map<String, Any?>.getInt(key: String): Int? = MapAccessor.getInt(key, values())

fun Map<String, Any?>.getBoolean(key: String): Boolean? = MapAccessor.getBoolean(key, values())

fun Map<String, Any?>.getStringList(key: String): List<String> = MapAccessor.getStringList(key, values()).orEmpty()
