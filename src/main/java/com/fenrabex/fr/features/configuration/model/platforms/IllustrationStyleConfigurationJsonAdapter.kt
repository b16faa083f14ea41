/*
 * Reads and writes IllustrationStyleConfiguration JSON with Moshi, using one nullable Int adapter
 * for w and h and a nullable String adapter for t. fromJson clears one mask bit per key it sees.
 * It then builds the object directly when all three keys appeared, or through a cached reflective
 * constructor that applies the declared defaults for the rest. toJson writes w, h and t in that
 * order.
 */
package com.fenrabex.fr.features.configuration.model.platforms

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IllustrationStyleConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IllustrationStyleConfiguration>() {
  /**
   * Positions 0, 1 and 2 correspond to the when branches for w, h and t.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("w", "h", "t")

  /**
   * The boxed Integer type lets w and h hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "w")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "t")

  @Volatile
  private var constructorRef: Constructor<IllustrationStyleConfiguration>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("IllustrationStyleConfiguration").append(')')
      } 

  override fun fromJson(reader: JsonReader): IllustrationStyleConfiguration {
    var w: Int? = null
    var h: Int? = null
    var t: String? = null
    // For example, {"w":10} clears only 0x1 and leaves the mask at 0xFFFFFFFE, so the reflective
    // path runs with h and t treated as absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          w = nullableIntAdapter.fromJson(reader)
          // A JSON null for w also clears this bit, because the key was present.
          mask = mask and (0x1.inv())
        }
        1 -> {
          h = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x2.inv())
        }
        2 -> {
          t = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys and their whole values are skipped, so extra fields never fail the
          // parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means the low three bits are all cleared, so every key was present.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      IllustrationStyleConfiguration(
        w = w,
        h = h,
        t = t
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          IllustrationStyleConfiguration::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must match the looked-up parameter types: the three properties, then
      // the int mask, then null for the marker.
      localConstructor.newInstance(
        w,
        h,
        t,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IllustrationStyleConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Each nested adapter receives the property even when it is null.
    writer.beginObject()
    writer.name("w")
    nullableIntAdapter.toJson(writer, value_.w)

    writer.name("h")
    nullableIntAdapter.toJson(writer, value_.h)

    writer.name("t")
    nullableStringAdapter.toJson(writer, value_.t)
    writer.endObject()
  }
}
