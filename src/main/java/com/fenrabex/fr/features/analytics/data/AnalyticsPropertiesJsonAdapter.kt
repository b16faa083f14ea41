/*
 * Converts AnalyticsProperties to and from a JSON object with Moshi. Each of the two keys is
 * handed to a map adapter obtained from the Moshi instance, and unknown keys are skipped. While
 * reading, a bit mask records which keys appeared. That mask decides whether the plain constructor
 * can be used or whether the defaults constructor must fill in the missing ones.
 */
package com.fenrabex.fr.features.analytics.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalyticsPropertiesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnalyticsProperties>() {
  /**
   * Index 0 and 1 here are the values selectName returns in fromJson, so the key order must match
   * the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("static_properties", "computed_properties")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "staticProperties")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "computedProperties")

  /**
   * Looked up by reflection the first time a key is missing, then reused; volatile so other
   * threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<AnalyticsProperties>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AnalyticsProperties").append(')') }

  override fun fromJson(reader: JsonReader): AnalyticsProperties {
    var staticProperties: Map<String, Any>? = null
    var computedProperties: Map<String, String>? = null
    // Bits still set mark properties absent from the JSON, to be filled from their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          staticProperties = nullableMapOfStringAnyAdapter.fromJson(reader)
          // Cleared even when the JSON value is an explicit null, so a present null counts as
          // supplied rather than defaulted.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          computedProperties = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Keys other than the two listed are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bit 0 gives -2 and then clearing bit 1 gives -4, which is
    // 0xFFFFFFFC; only when both keys were seen are no defaults needed.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      AnalyticsProperties(
        staticProperties = staticProperties,
        computedProperties = computedProperties
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the two maps, the int mask and a marker
      // argument passed as null, and applies the default for every property whose bit is still
      // set.
      val localConstructor = constructorRef
          ?: AnalyticsProperties::class.java.getDeclaredConstructor(Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      localConstructor.newInstance(
          staticProperties,
          computedProperties,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AnalyticsProperties?) {
    if (value == null) {
      // A null value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("static_properties")
    nullableMapOfStringAnyAdapter.toJson(writer, value.staticProperties)

    writer.name("computed_properties")
    nullableMapOfStringStringAdapter.toJson(writer, value.computedProperties)

    writer.endObject()
  }
}
