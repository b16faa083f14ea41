/*
 * Reads typed values out of a loosely typed map, such as parsed JSON, by key. Each accessor
 * returns null rather than throwing when the key is missing or the value has an unexpected type,
 * so callers only need a null check.
 */
package json

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MapAccessor {
    fun getString(key: String, map: Map<String, Any>?): String? {
        return try {
            // Numbers become whole-number text, so 3.9 gives "3" and 42 gives "42"; other types,
            // such as Boolean, give null.
            when (val value = map?.get(key)) {
                is String -> value
                is Number -> value.toLong().toString()
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getBoolean(key: String, map: Map<String, Any>?): Boolean? {
        return map?.get(key) as? Boolean
    }

    fun getDate(key: String, map: Map<String, Any?>): Date? {
        return if (map[key] is String) {
            try {
                // A new formatter is built on each call and reads minute-precision text in the
                // default locale and time zone. Parsing ignores trailing text such as seconds, and
                // a mismatch yields null.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
                dateFormat.parse(map[key] as String)
            } catch (e: ParseException) {
                null
            }
        } else {
            null
        }
    }

    fun getFloatOrNull(key: String, map: Map<String, Any>): Float? {
        return try {
            // Only a Double or a numeric String is accepted, so an Int value of 5 gives null while
            // "2.5" gives 2.5f.
            if (map[key] is Double) {
                return (map[key] as? Double)?.toFloat()
            } else if (map[key] is String) {
                return (map[key] as? String)?.toFloatOrNull()
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    fun getFloatStrict(key: String, map: Map<String, Any>): Float? {
        return (map[key] as? Double)?.toFloat()
    }


    fun getInt(key: String, map: Map<String, Any>?): Int? {
        // Any Number is truncated toward zero, so 7.8 becomes 7.
        return (map?.get(key) as? Number)?.toInt()
    }

    fun getList(key: String, map: Map<String, Any>): List<Any>? {
        return map[key] as? List<Any>
    }


    fun getStringList(key: String, map: Map<String, Any>?): List<String>? {
        return map?.get(key) as? List<String>
    }

    fun getMap(key: String, map: Map<String, Any>?): Map<String, Any>? {
        return map?.get(key) as? Map<String, Any>
    }


    fun getComputedProperties(map: Map<String, Any>?): Map<String, String>? {
        return map?.get("computed_properties") as? Map<String, String>
    }

    fun getNullableString(key: String, map: Map<String, Any>?): String? {
        return map?.get(key) as? String
    }
}
