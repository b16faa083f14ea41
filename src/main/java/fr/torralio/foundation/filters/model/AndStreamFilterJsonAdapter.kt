/*
 * Converts AndStreamFilter to and from a JSON object with "type" and "filters" keys, handing each
 * value to an adapter taken from the shared Moshi instance. Reading collects both fields into
 * nullable locals, in whatever order they appear, and builds the filter only after the closing
 * brace. Writing emits type before filters.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import fr.torralio.foundation.filters.StreamFilter

// <editor-fold name=Generated Code>
internal class AndStreamFilterJsonAdapter(moshi: Moshi) : JsonAdapter<AndStreamFilter>() {
  /**
   * Positions in this list drive the when in fromJson: 0 is type, 1 is filters, and -1 is any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "filters")
  private val typeAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "type")
  /**
   * Child elements are decoded by whatever adapter Moshi has registered for StreamFilter.
   */
  private val filtersAdapter: JsonAdapter<List<StreamFilter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StreamFilter::class.java),
      emptySet(), "filters")

  override fun fromJson(reader: JsonReader): AndStreamFilter {
    var type: List<String>? = null
    var filters: List<StreamFilter>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // A key present with an explicit JSON null throws here. A key that is absent altogether
        // fails later, at construction.
        1 -> filters = filtersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters",
            "filters", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, or the reader would be left inside the
          // unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value overwrites the earlier one. A missing key throws
    // before the filter is built.
    return AndStreamFilter(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        filters = filters ?: throw Util.missingProperty("filters", "filters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AndStreamFilter?) {
    if (value_ == null) {
      // This adapter never writes null itself, and callers must wrap it to allow null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("filters")
    filtersAdapter.toJson(writer, value_.filters)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AndStreamFilter").append(')') }
}
// </editor-fold>
