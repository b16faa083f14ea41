/*
 * Walks the JSON tree recursively: objects become HashMaps, arrays Lists, JSON null null, and
 * primitives Boolean, String, Int, Long or Double.
 */
package fr.torralio.foundation.webview

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a JSON object into a map whose whole numbers stay Int or Long
 * (Gson would otherwise read every number as a Double).
 */
class MapNumberDeserializer<T> : JsonDeserializer<HashMap<String, T>> {

    /**
     * A top-level array, primitive or JSON null fails this cast instead of returning a map.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HashMap<String, T> =
        read(json) as HashMap<String, T>

    private fun read(element: JsonElement): Any? = when {
        element.isJsonObject -> HashMap<String, Any?>().also { map ->
            element.asJsonObject.entrySet().forEach { (key, value) -> map[key] = read(value) }
        }
        element.isJsonArray -> element.asJsonArray.map { read(it) }
        element.isJsonPrimitive -> element.asJsonPrimitive.let { primitive ->
            when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asDouble.let { number ->
                    when {
                        // A fraction keeps the Double: 2.5 % 1.0 is 0.5, so 2.5 stays 2.5.
                        number % 1.0 != 0.0 -> number
                        // 42.0 fits Int and becomes 42; 3000000000.0 exceeds Int.MAX_VALUE and is
                        // read again as a Long.
                        number >= Int.MIN_VALUE && number <= Int.MAX_VALUE -> number.toInt()
                        else -> primitive.asLong
                    }
                }
                else -> primitive.asString
            }
        }
        else -> null
    }
}
