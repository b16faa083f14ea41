/*
 * Converts ErrorFilters to and from a JSON object holding a single "filters" array. Each element
 * of the array is handled by whatever ErrorFilter adapter the Moshi instance provides. The key
 * must be present and not null, but an empty array is accepted. Unknown keys are ignored.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ErrorFiltersJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorFilters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("filters")

  /**
   * A failure while reading any single element makes the whole list fail to read.
   */
  private val listOfErrorFilterAdapter: JsonAdapter<List<ErrorFilter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ErrorFilter::class.java),
      emptySet(), "filters")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ErrorFilters").append(')') }

  override fun fromJson(reader: JsonReader): ErrorFilters {
    var filters: List<ErrorFilter>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array throws immediately rather than becoming an empty list.
        0 -> filters = listOfErrorFilterAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("filters", "filters", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws if the object had no "filters" key at all.
    return ErrorFilters(
        filters = filters ?: throw Util.missingProperty("filters", "filters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ErrorFilters?) {
    // Null is rejected here; callers must wrap this adapter with nullSafe to write it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filters")
    listOfErrorFilterAdapter.toJson(writer, value.filters)

    writer.endObject()
  }
}
