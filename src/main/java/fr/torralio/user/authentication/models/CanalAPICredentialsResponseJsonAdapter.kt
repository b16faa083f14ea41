/*
 * Reads and writes CanalAPICredentialsResponse as a JSON object whose only key is "credentials",
 * passing the nested value to Moshi's adapter for CanalAPICredentials.
 */
package fr.torralio.user.authentication.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CanalAPICredentialsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CanalAPICredentialsResponse>() {
  /**
   * selectName returns 0 for "credentials" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("credentials")

  private val canalAPICredentialsAdapter: JsonAdapter<CanalAPICredentials> =
      moshi.adapter(CanalAPICredentials::class.java, emptySet(), "response")

  override fun fromJson(reader: JsonReader): CanalAPICredentialsResponse {
    var credentials: CanalAPICredentials? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while an absent key is caught after the loop; a
        // repeated key keeps its last value.
        0 -> credentials = canalAPICredentialsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response", "credentials", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are skipped, so extra fields in the input do not stop
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property check runs only after endObject, so a returned object always holds
    // non-null credentials.
    return CanalAPICredentialsResponse(
        response = credentials ?: throw Util.missingProperty("response", "credentials", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CanalAPICredentialsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credentials")
    canalAPICredentialsAdapter.toJson(writer, value.response)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CanalAPICredentialsResponse").append(')') }
}
