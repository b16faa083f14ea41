/*
 * Describes a playback or display event sent to Piano: an action plus optional keys naming which
 * mapped properties supply its two integer values, a double and a string. Each resolver asks the
 * ValueMapper to convert its key with "piano" as the context, then coerces the result to its own
 * type. A null key or an unhandled result type gives null. The remaining constructor data goes to
 * ConfigSnapshot.
 */
package analytics.piano

import app.analytics.ValueMapper

class PianoEvent(val action: PianoAction, val intKey: String?, val secondaryIntKey: String?, val doubleKey: String?, val stringKey: String?, type: String, properties: Map<String, Any>, active: Boolean, computedData: Map<String, String>, sendModes: List<String>) : ConfigSnapshot(properties, active, computedData, sendModes) {
    /**
     * Each action carries a snake_case identifier; for example, SetPlaybackSpeed has
     * "set_playback_speed".
     */
    enum class PianoAction(val identifier: String) {
        Play("play"),
        Start("start"),
        Pause("pause"),
        Resume("resume"),
        Stop("stop"),
        SetPlaybackSpeed("set_playback_speed"),
        Seek("seek"),
        SeekBackward("seek_backward"),
        SeekForward("seek_forward"),
        Display("display"),
        Close("close"),
        Error("error")
    }

    // Each resolver maps its key through the mapper and coerces the result to the wanted type.
    fun resolveDouble(data: Any?, map: Map<String, Any?>?, propertiesMapper: ValueMapper): Double? {
        doubleKey?.let {
            // For example, "1.5" gives 1.5, "abc" gives null, true gives 1.0 and 7L gives 7.0; a
            // null or any other type falls through to null.
            when(val value = propertiesMapper.convert(it,data,map,"piano")) {
                is String -> return value.toDoubleOrNull()
                is Int -> return value.toDouble()
                is Double -> return value
                is Float -> return value.toDouble()
                is Long -> return value.toDouble()
                is Boolean -> return if (value == true) 1.0 else 0.0
                else -> { }
            }
        }
        return null
    }

    fun resolveIntKey(data: Any?, map: Map<String, Any?>?, propertiesMapper: ValueMapper): Int? {
        intKey?.let {
            // Fractions truncate toward zero, so 2.9 gives 2 and -2.9 gives -2. A Long outside Int
            // range keeps only its low 32 bits. "2.5" gives null because toIntOrNull rejects
            // decimals.
            when(val value = propertiesMapper.convert(it,data,map,"piano")) {
                is String -> return value.toIntOrNull()
                is Int -> return value
                is Double -> return value.toInt()
                is Float -> return value.toInt()
                is Long -> return value.toInt()
                is Boolean -> return if (value == true) 1 else 0
                else -> { }
            }
        }
        return null
    }

    /**
     * Uses the same coercion as resolveIntKey, applied to secondaryIntKey.
     */
    fun resolveSecondIntKey(data: Any?, map: Map<String, Any?>?, propertiesMapper: ValueMapper): Int? {
        secondaryIntKey?.let {
            when(val value = propertiesMapper.convert(it,data,map,"piano")) {
                is String -> return value.toIntOrNull()
                is Int -> return value
                is Double -> return value.toInt()
                is Float -> return value.toInt()
                is Long -> return value.toInt()
                is Boolean -> return if (value == true) 1 else 0
                else -> { }
            }
        }
        return null
    }

    fun resolveString(data: Any?, map: Map<String, Any?>?, propertiesMapper: ValueMapper): String? {
        stringKey?.let {
            // Numbers use Kotlin's toString, so 3.0 becomes "3.0" and 3 becomes "3".
            when(val value = propertiesMapper.convert(it,data,map,"piano")) {
                is String -> return value
                is Int -> return value.toString()
                is Double -> return value.toString()
                is Float -> return value.toString()
                is Long -> return value.toString()
                is Boolean -> return if (value == true) "true" else "false"
                else -> { }
            }
        }
        return null
    }
}
