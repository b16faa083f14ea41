/*
 * Converts DateRangeStreamFilter to and from a JSON object with type, mode, start_date and
 * end_date keys. Each value goes to an adapter taken from the shared Moshi instance. Reading fills
 * nullable locals in any key order and checks that all four are present only after the closing
 * brace. Writing emits the four keys in a fixed order.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import modes.RangeMode

import java.util.Date

// <editor-fold name=Generated Code>
internal class DateRangeStreamFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<DateRangeStreamFilter>() {
  /**
   * The positions map to the when branches in fromJson: 0 is type, 1 is mode, 2 is start_date, 3
   * is end_date, and -1 is anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "mode", "start_date",
      "end_date")
  private val typeAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "type")
  private val modeAdapter: JsonAdapter<RangeMode> = moshi.adapter(RangeMode::class.java,
      emptySet(), "mode")
  /**
   * One Date adapter serves both start_date and end_date, so both use the same date format, which
   * is whatever Moshi has registered for Date.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "startDate")

  override fun fromJson(reader: JsonReader): DateRangeStreamFilter {
    var type: List<String>? = null
    var mode: RangeMode? = null
    var startDate: Date? = null
    var endDate: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> mode = modeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
            reader)
        // The error reports both the Kotlin property name and the JSON key, so a bad payload can
        // be traced either way.
        2 -> startDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "start_date", reader)
        3 -> endDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "end_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields in the payload
          // are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated in the order written. When several fields are absent, the
    // error names the first one in the order type, mode, start_date, end_date.
    return DateRangeStreamFilter(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DateRangeStreamFilter?) {
    if (value_ == null) {
      // Callers must wrap this adapter with nullSafe() to write a null filter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("mode")
    modeAdapter.toJson(writer, value_.mode)
    writer.name("start_date")
    dateAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    dateAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DateRangeStreamFilter").append(')') }
}
// </editor-fold>
