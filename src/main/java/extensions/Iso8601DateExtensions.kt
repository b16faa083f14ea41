package extensions

import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParseException
import java.text.ParsePosition
import java.util.Date

/** Parses an ISO 8601 date (as `2024-01-31T12:00:00.000Z`), or null when the text is not one. */
fun String.toDateFromIso8601(): Date? {
    return try {
        ISO8601Utils.parse(this, ParsePosition(0))
    } catch (e: ParseException) {
        null
    }
}
