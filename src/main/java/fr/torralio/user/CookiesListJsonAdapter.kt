/*
 * Converts CookiesList to and from a JSON object with a required string url and an optional string
 * list cookies, matching field names by index through JsonReader.Options.
 */
package fr.torralio.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CookiesListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CookiesList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "cookies")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "cookies")

  override fun fromJson(reader: JsonReader): CookiesList {
    var url: String? = null
    var cookies: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for url, 1 for cookies and -1 for any other name; a repeated name
      // overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        // A url given as JSON null throws at once; a missing url is caught only after endObject.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> cookies = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CookiesList(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        cookies = cookies
    )
  }

  /**
   * Rejects null; wrapping this adapter with nullSafe() handles null values instead.
   */
  override fun toJson(writer: JsonWriter, value: CookiesList?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("cookies")
    nullableListOfStringAdapter.toJson(writer, value.cookies)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CookiesList").append(')') }
}
