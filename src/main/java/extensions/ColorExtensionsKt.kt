package extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import logging.Logger

/**
 * Parses a color string, with or without "#"; a "#RRGGBBAA" value is turned into "#AARRGGBB" first.
 */
@ColorInt
internal fun parseColor(color: String): Int? {
    if (color.isEmpty()) {
        return null
    }

    val rStr = (if (color.startsWith("#")) color else "#$color").let { string ->
        if (string.length == 9) {
            "#" + string.substring(7..8) + string.substring(1..6)
        } else {
            string
        }
    }

    return try {
        Color.parseColor(rStr)
    } catch (e: IllegalArgumentException) {
        Logger.error(e)
        null
    }
}
