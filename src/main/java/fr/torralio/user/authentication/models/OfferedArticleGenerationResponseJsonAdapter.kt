/*
 * Converts OfferedArticleGenerationResponse to and from a JSON object with one required string
 * key, "url", using Moshi's String adapter for the value.
 */
package fr.torralio.user.authentication.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferedArticleGenerationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferedArticleGenerationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun fromJson(reader: JsonReader): OfferedArticleGenerationResponse {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for url throws at once; a missing key throws only after endObject, so every
        // result has a non-null url.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Any other key is skipped along with its whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfferedArticleGenerationResponse(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * Only non-null values are written, and the output object always has exactly one field.
   */
  override fun toJson(writer: JsonWriter, value: OfferedArticleGenerationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("OfferedArticleGenerationResponse").append(')') }
}
