/*
 * Reads and writes OutbrainItemConfiguration as a JSON object with six keys, using shared Moshi
 * adapters for nullable strings, nullable ints and the non-null preload boolean. fromJson clears
 * one mask bit for each key it reads. A complete object goes through the plain constructor. A
 * partial one goes through a reflective constructor, looked up once and cached, which applies the
 * property defaults wherever a bit is still set. toJson writes all six keys in declaration order.
 */
package com.fenrabex.fr.features.configuration.model.selection

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class OutbrainItemConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OutbrainItemConfiguration>() {
  /**
   * A key's position here is both its branch number in fromJson and the mask bit it clears, so
   * reordering this list would pair keys with the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "index", "widget_id",
      "widget_index", "url", "preload")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "index")

  /**
   * This adapter is not nullable, so a JSON null for preload is rejected in fromJson rather than
   * read as false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "preload")

  @Volatile
  private var constructorRef: Constructor<OutbrainItemConfiguration>? = null

  /**
   * The capacity 47 is 21 + 25 + 1 characters, the length of the built text.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("OutbrainItemConfiguration").append(')')
  }

  public override fun fromJson(reader: JsonReader): OutbrainItemConfiguration {
    var id: String? = null
    var index: Int? = null
    var widgetId: String? = null
    var widgetIndex: Int? = null
    var url: String? = null
    // This stays false when the key is absent; bit 5 then remains set, and the defaults
    // constructor applies the declared default.
    var preload: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          index = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          widgetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          widgetIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit null throws a JsonDataException naming preload, so bit 5 is cleared only
          // after a real boolean has been read.
          preload = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "preload",
            "preload",
            reader
          )

          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means the low six bits are all clear, so every key was read, and preload!! cannot
    // fail here. For example, omitting only url leaves 0xffffffd0 with bit 4 set, so the other
    // branch runs and url gets its default.
    return if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      OutbrainItemConfiguration(
          id = id,
          index = index,
          widgetId = widgetId,
          widgetIndex = widgetIndex,
          url = url,
          preload = preload!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<OutbrainItemConfiguration> = this.constructorRef ?:
          OutbrainItemConfiguration::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          index,
          widgetId,
          widgetIndex,
          url,
          preload,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws at once; null properties go to the nullable adapters, which write them as
   * JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: OutbrainItemConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("index")
    nullableIntAdapter.toJson(writer, value_.index)
    writer.name("widget_id")
    nullableStringAdapter.toJson(writer, value_.widgetId)
    writer.name("widget_index")
    nullableIntAdapter.toJson(writer, value_.widgetIndex)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("preload")
    booleanAdapter.toJson(writer, value_.preload)
    writer.endObject()
  }
}
