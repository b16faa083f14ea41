package com.android.billingclient.api

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

// Slug of a programme date relative to today (Paris time), sent as the analytics "relative_date_slug"
class c0_2 {
    companion object {
        @JvmStatic
        fun b(date: Date): String {
            val days = daysFromToday(date)
            return when {
                days == 0 -> "aujourdhui"
                days == 1 -> "demain"
                days == -1 -> "hier"
                // For example 3 gives "dans_3_jours" and -5 gives "il_y_a_5_jours".
                days > 1 -> "dans_${days}_jours"
                else -> "il_y_a_${-days}_jours"
            }
        }

        // Whole calendar days between today and [date]
        private fun daysFromToday(date: Date): Int {
            val today = startOfDay(Date())
            val day = startOfDay(date)
            // Two Paris midnights are a whole number of days apart only after the summer-time
            // offset change is added. If today is at UTC+1 and the date ten days on is at UTC+2,
            // they are ten days minus an hour apart, which divides to 9 without this.
            val offset = day.timeZone.getOffset(day.timeInMillis) - today.timeZone.getOffset(today.timeInMillis)
            return ((day.timeInMillis - today.timeInMillis + offset) / 86400000L).toInt()
        }

        private fun startOfDay(date: Date): Calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris")).apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
