/*
 * Converts ErrorFilter to and from a JSON object with Moshi, using one string adapter for both
 * text fields and a primitive double adapter for sampling. All three keys must be present and
 * non-null, so there is no defaults path. An explicit null fails while it is being read. A missing
 * key fails only after the whole object has been read.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorFilterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorFilter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "pattern", "sampling")

  /**
   * Shared by both type and pattern, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "sampling")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ErrorFilter").append(')') }

  override fun fromJson(reader: JsonReader): ErrorFilter {
    var type: String? = null
    var pattern: String? = null
    var sampling: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, each later value overwrites the earlier one, so the last one wins.
        0 -> type = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> pattern = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pattern", "pattern", reader)
        2 -> sampling = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("sampling", "sampling", reader)
        -1 -> {
          // Unknown keys are skipped, so extra fields in the JSON do not cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The locals start as null, so any of the three keys absent from the object makes construction
    // throw with that key's name.
    return ErrorFilter(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        pattern = pattern ?: throw Util.missingProperty("pattern", "pattern", reader),
        sampling = sampling ?: throw Util.missingProperty("sampling", "sampling", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ErrorFilter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)

    writer.name("pattern")
    stringAdapter.toJson(writer, value.pattern)

    writer.name("sampling")
    // Sampling is always written, as a JSON number.
    doubleAdapter.toJson(writer, value.sampling)

    writer.endObject()
  }
}
