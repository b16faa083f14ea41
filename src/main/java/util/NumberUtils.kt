package util

import kotlin.math.roundToLong

/** Number helpers of the app. */
object NumberUtils {

    /** [value] rounded to the nearest whole number (halves up). */
    fun round(value: Double): Long = value.roundToLong()
}
