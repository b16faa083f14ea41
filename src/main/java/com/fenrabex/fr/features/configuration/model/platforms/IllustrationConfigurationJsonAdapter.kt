/*
 * Reads and writes IllustrationConfiguration JSON with Moshi, handing each field to a nested
 * adapter that is resolved once from the Moshi instance. fromJson clears one bit in a mask for
 * each of the four keys it meets. It then calls the ordinary constructor when every key appeared,
 * and otherwise a cached reflective constructor that fills the absent fields with their declared
 * defaults. toJson writes the four keys in a fixed order.
 */
package com.fenrabex.fr.features.configuration.model.platforms

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class IllustrationConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IllustrationConfiguration>() {
  /**
   * The index order here must match the when branches in fromJson: 0 template, 1 properties, 2
   * styles, 3 url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("template", "properties", "styles",
      "url")

  /**
   * Shared by both string fields, template and url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "template")

  /**
   * Values are typed Any, so the JSON value's own type decides what each map entry becomes.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "properties")

  private val nullableListOfIllustrationStyleConfigurationAdapter:
      JsonAdapter<List<IllustrationStyleConfiguration>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IllustrationStyleConfiguration::class.java), emptySet(), "styles")

  /**
   * Filled on the first reflective lookup and reused afterwards; being volatile, a stored
   * reference is visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IllustrationConfiguration>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("IllustrationConfiguration").append(')') }

  override fun fromJson(reader: JsonReader): IllustrationConfiguration {
    var template: String? = null
    var properties: Map<String, Any>? = null
    var styles: List<IllustrationStyleConfiguration>? = null
    var url: String? = null
    // Starts with all bits set, and each key read clears its bit: template 0x1, properties 0x2,
    // styles 0x4, url 0x8. For example, JSON with only template and url leaves the mask at
    // 0xFFFFFFF6.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the field counts as given rather than
          // defaulted.
          template = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x1.inv())
        }
        1 -> {
          properties = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask = mask and (0x2.inv())
        }
        2 -> {
          styles = nullableListOfIllustrationStyleConfigurationAdapter.fromJson(reader)
          mask = mask and (0x4.inv())
        }
        3 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF0 means all four low bits are cleared, so every key was present.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      IllustrationConfiguration(
        template = template,
        properties = properties,
        styles = styles,
        url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          IllustrationConfiguration::class.java.getDeclaredConstructor(String::class.java, Map::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in the mask mark the arguments the constructor replaces with defaults; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
        template,
        properties,
        styles,
        url,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IllustrationConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in declaration order, the same order as options.
    writer.beginObject()
    writer.name("template")
    nullableStringAdapter.toJson(writer, value_.template)

    writer.name("properties")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.properties)

    writer.name("styles")
    nullableListOfIllustrationStyleConfigurationAdapter.toJson(writer, value_.styles)

    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
