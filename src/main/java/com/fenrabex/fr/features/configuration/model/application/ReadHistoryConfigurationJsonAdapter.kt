/*
 * Converts ReadHistoryConfiguration to and from a JSON object with the single key max_length,
 * passing the number through Moshi's nullable Int adapter. fromJson skips unknown names and uses a
 * bit mask to track whether max_length appeared. It then calls the constructor directly, or uses a
 * cached reflected constructor so the class applies its own default.
 */
package com.fenrabex.fr.features.configuration.model.application

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ReadHistoryConfigurationJsonAdapter(
  moshi: Moshi,
  ) : JsonAdapter<ReadHistoryConfiguration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("max_length")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxLength")

  @Volatile
  private var constructorRef: Constructor<ReadHistoryConfiguration>? = null

  override fun fromJson(reader: JsonReader): ReadHistoryConfiguration {
    var maxLength: Int? = null
    // A set bit marks a parameter not yet read; bit 0 is maxLength, so -1 means nothing has been
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        maxLength = nullableIntAdapter.fromJson(reader)
        // Bit 0 is cleared even when the JSON value is null, because the key itself was present.
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      else -> Unit
      }
    }
    reader.endObject()
    // Example: {"max_length": 5} leaves 0xfffffffe and takes the plain constructor, while {} keeps
    // -1 and takes the default-filling path.
    if (mask0 == 0xfffffffe.toInt()) {
      return ReadHistoryConfiguration(
          maxLength = maxLength
      )
    } else {
      // The synthetic constructor receives the mask and fills in defaults wherever a bit is set;
      // the lookup is cached in the volatile constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReadHistoryConfiguration> = this.constructorRef ?:
          ReadHistoryConfiguration::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          maxLength,
          mask0,
          null
      )
    }
  }

  /**
   * The key is always written, and the value, null or not, is handed to the nullable Int adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ReadHistoryConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("max_length")
    nullableIntAdapter.toJson(writer, value_.maxLength)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ReadHistoryConfiguration").append(')') }
}
