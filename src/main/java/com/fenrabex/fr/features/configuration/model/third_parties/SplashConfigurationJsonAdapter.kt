/*
 * Reads and writes SplashConfiguration as a JSON object with four snake_case keys, handing each
 * value to Moshi's nullable Int or Double adapter. fromJson records which keys it saw in a bit
 * mask. If all four appeared, it calls the primary constructor directly. Otherwise it looks up the
 * synthetic defaults constructor once by reflection, caches it, and passes the mask so that
 * missing fields take their declared defaults. toJson always writes all four keys, nulls included.
 */
package com.fenrabex.fr.features.configuration.model.third_parties

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SplashConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SplashConfiguration>() {
  /**
   * Each index here must match a when branch in fromJson: 0 is page_id, 1 is format_id, 2 is
   * time_interval and 3 is close_button_timeout.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page_id", "format_id",
      "time_interval", "close_button_timeout")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "pageId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "timeInterval")

  @Volatile
  private var constructorRef: Constructor<SplashConfiguration>? = null

  override fun fromJson(reader: JsonReader): SplashConfiguration {
    var pageId: Int? = null
    var formatId: Int? = null
    var timeInterval: Double? = null
    var closeButtonTimeout: Double? = null
    // Bit i is cleared once option i is read, starting from all ones; reading only page_id and
    // time_interval leaves 0xfffffffa.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            pageId = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
            formatId = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
            timeInterval = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
            closeButtonTimeout = nullableDoubleAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0008.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffff0 only when all four low bits are cleared, meaning every key appeared
    // at least once.
    return if (mask0 == 0xfffffff0.toInt()) {
      SplashConfiguration(
        pageId = pageId,
        formatId = formatId,
        timeInterval = timeInterval,
        closeButtonTimeout = closeButtonTimeout
      )
    } else {
      // The lookup takes no lock, so concurrent calls may each reflect; @Volatile makes the stored
      // constructor visible to other threads.
      val constructorRef = this.constructorRef ?:
          SplashConfiguration::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the synthetic constructor which parameters to replace with their defaults,
      // and the final null fills the marker slot.
      constructorRef.newInstance(
          pageId,
          formatId,
          timeInterval,
          closeButtonTimeout,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SplashConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page_id")
    nullableIntAdapter.toJson(writer, value_.pageId)
    writer.name("format_id")
    nullableIntAdapter.toJson(writer, value_.formatId)
    writer.name("time_interval")
    nullableDoubleAdapter.toJson(writer, value_.timeInterval)
    writer.name("close_button_timeout")
    nullableDoubleAdapter.toJson(writer, value_.closeButtonTimeout)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SplashConfiguration").append(')') }
}
