package extensions

/**
 * Date formats used by [formatIn]; [pattern] is a [java.text.SimpleDateFormat] pattern.
 */
enum class DateFormatType(val pattern: String) {
    SHORT_FULL_TIME("HH:mm:ss")
}
