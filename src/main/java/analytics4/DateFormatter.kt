/*
 * Shares one French SimpleDateFormat that turns a Date into its lowercase weekday name.
 */
package analytics4

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    val weekDayFormat = SimpleDateFormat("EEEE", Locale.FRANCE)

    fun formatWeekDay(date: Date): String {
        return weekDayFormat.format(date).lowercase(Locale.FRANCE)
    }

}
