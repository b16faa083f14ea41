/*
 * Date helpers that compare, format and parse dates in fixed French time zones. daysBetween counts
 * whole days by first moving both dates to 06:00 Paris time with atSixOClock, and formatIn backs
 * formatShortFullTime with the CET zone.
 */
package extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.daysBetween(otherDate: Date): Int {
    // Both dates sit at 06:00, so a day across a clock change is 23 or 25 hours; dividing by
    // 86,400,000 ms gives 0.958 or 1.042, and rounding yields 1.
    return Math.round((otherDate.atSixOClock().time - atSixOClock().time) / 86400000.0).toInt()
}

val cetTimeZone: TimeZone = TimeZone.getTimeZone("CET")

fun Date.formatWithPattern(pattern: String): String {
    val sdf = SimpleDateFormat(pattern, Locale.FRANCE)
    return sdf.format(this)
}

fun Date.atSixOClock(): Date = Calendar.getInstance().apply {
    time = this@atSixOClock

    // The zone is set after the instant, so the hour fields below apply in Paris local time.
    timeZone = TimeZone.getTimeZone("Europe/Paris")

    set(Calendar.HOUR_OF_DAY, 6)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

fun String.parseParisDate(pattern: String): Date? {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("Europe/Paris")

    return try {
        formatter.parse(this)
    } catch (e: ParseException) {
        null
    }
}

fun Date.isSameDay(dateToCompare: Date): Boolean {
    val cal1 = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"))
    cal1.time = this
    val cal2 = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"))
    cal2.time = dateToCompare
    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.MONTH] == cal2[Calendar.MONTH] && cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
}

fun Date.secondsSince(): Long {
    val today = Date()
    // A future date gives a negative count, and integer division drops any partial second.
    return (today.time - this.time) / 1000
}

fun formatShortFullTime(date: Date?): String {
    return date.formatIn(DateFormatType.SHORT_FULL_TIME)
}

fun Date?.formatIn(dateFormatType: DateFormatType): String {
    // A null date formats as an empty string.
    if (this == null) {
        return ""
    }
    return SimpleDateFormat(dateFormatType.pattern, Locale.FRANCE).apply {
        cetTimeZone?.let { timeZone = it }
    }.format(this)
}

fun epoch(): Date {
    return Date(0L)
}
