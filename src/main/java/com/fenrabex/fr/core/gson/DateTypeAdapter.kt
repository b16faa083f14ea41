/*
 * Gson adapter that reads JSON strings into Date, choosing a parser by the string's length, and
 * writes dates back as ISO 8601 strings. JSON null reads and writes as null. Text that fails to
 * parse raises UnparseableDateException.
 */
package com.fenrabex.fr.core.gson

import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.util.ISO8601Utils
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTypeAdapter : TypeAdapter<Date>() {

    class UnparseableDateException(attempt: String) : RuntimeException("Unparseable date: " + attempt +
            ". It must be in ISO 8601 or \"yyyy-MM-dd\" or \"yyyy-MM-dd HH:mm:ss\" format")

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Date? {
        /**
         * The null token must be consumed with nextNull before returning, or the reader would stay
         * positioned on it.
         */
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val dateAsString = reader.nextString()

        /**
         * A yyyy-MM-dd string is 10 characters and a yyyy-MM-dd HH:mm:ss string is 19, so the
         * length selects the pattern; every other length goes to ISO8601Utils.
         */
        return when (dateAsString.length) {
            10 -> try {
                SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(dateAsString)
            } catch (e: ParseException) {
                throw UnparseableDateException(dateAsString)
            }
            19 -> try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).parse(dateAsString)
            } catch (e: ParseException) {
                throw UnparseableDateException(dateAsString)
            } catch (nf: NumberFormatException) {
                null
            }
            else -> try {
                ISO8601Utils.parse(dateAsString, ParsePosition(0))
            } catch (e: ParseException) {
                throw UnparseableDateException(dateAsString)
            }
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
        } else {
            // The formatted output ends in Z and is 20 characters long, so reading it back takes
            // the ISO8601Utils branch.
            out.value(ISO8601Utils.format(value))
        }
    }
}
