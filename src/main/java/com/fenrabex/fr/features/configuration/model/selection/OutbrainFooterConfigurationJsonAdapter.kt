/*
 * Converts OutbrainFooterConfiguration to and from a JSON object with the keys footer_position and
 * swiped_footer_position, passing both values through one shared Moshi adapter for
 * OutbrainItemConfiguration. fromJson marks each key it reads in a bit mask. If both keys
 * appeared, it builds the result with the plain constructor. Otherwise it uses a cached reflective
 * constructor that fills in the declared defaults for the missing keys. toJson writes both keys in
 * a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.selection

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class OutbrainFooterConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OutbrainFooterConfiguration>() {
  /**
   * selectName returns a key's position in this list, so these positions must match the branches 0
   * and 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("footer_position",
      "swiped_footer_position")

  private val nullableOutbrainItemConfigurationAdapter:
      JsonAdapter<OutbrainItemConfiguration?> = moshi.adapter<OutbrainItemConfiguration?>(
      OutbrainItemConfiguration::class.java, emptySet(), "footerPosition")

  /**
   * The constructor is looked up the first time it is needed and then reused; concurrent callers
   * may each look it up, and the last write is the one kept.
   */
  @Volatile
  private var constructorRef: Constructor<OutbrainFooterConfiguration>? = null

  /**
   * The capacity 49 is 21 + 27 + 1 characters, the exact length of the text appended.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OutbrainFooterConfiguration").append(')')
  }

  public override fun fromJson(reader: JsonReader): OutbrainFooterConfiguration {
    var footerPosition: OutbrainItemConfiguration? = null
    var footerPositionSwipe: OutbrainItemConfiguration? = null
    // Every bit starts set; reading a key clears its bit, and any bit still set tells the defaults
    // constructor to use the declared default for that parameter.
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
          footerPosition = nullableOutbrainItemConfigurationAdapter.fromJson(reader)
          // A repeated key simply overwrites the earlier value, and the bit stays cleared.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          footerPositionSwipe = nullableOutbrainItemConfigurationAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // For example, if only footer_position is present, the mask is 0xfffffffe; bit 1 is still set,
    // so this test fails and footerPositionSwipe takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      OutbrainFooterConfiguration(
          footerPosition = footerPosition,
          footerPositionSwipe = footerPositionSwipe,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<OutbrainFooterConfiguration> = this.constructorRef ?:
          OutbrainFooterConfiguration::class.java.getDeclaredConstructor(
          OutbrainItemConfiguration::class.java,
          OutbrainItemConfiguration::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          footerPosition,
          footerPositionSwipe,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: OutbrainFooterConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("footer_position")
    nullableOutbrainItemConfigurationAdapter.toJson(writer, value_.footerPosition)
    writer.name("swiped_footer_position")
    nullableOutbrainItemConfigurationAdapter.toJson(writer, value_.footerPositionSwipe)
    writer.endObject()
  }
}
