/*
 * Converts SubscriptionInfo to and from JSON objects keyed product_id, product_code,
 * selection_code, active and services. product_id and active are required: an explicit null fails
 * as soon as it is read, and a missing key fails once the object has ended. services is the only
 * parameter with a default, so it alone is tracked in the bitmask. That mask chooses between the
 * direct constructor and the cached reflective defaults constructor. toJson writes all five keys
 * on each call.
 */
package fr.torralio.user.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE
 *
 * DO NOT CHANGE THIS FILE MANUALLY
 */
class SubscriptionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "product_code",
      "selection_code", "active", "services")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "active")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "services")

  @Volatile
  private var constructorRef: Constructor<SubscriptionInfo>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SubscriptionInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): SubscriptionInfo {
    // Only bit 4 is used. It matches the position of services as the fifth constructor parameter,
    // so bits count all parameters, not just the defaulted ones.
    var localInt = -1
    reader.beginObject()
    var value_0: String? = null
    var value_1: String? = null
    var value_2: String? = null
    var value_3: Boolean? = null
    var value_4: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          value_0 = stringAdapter.fromJson(reader)
          // A JSON null for product_id stops parsing here, with an error naming both the property
          // and the JSON key.
          if (value_0 == null) {
            throw Util.unexpectedNull("productId", "product_id", reader)
          }
        }
        1 -> {
          value_1 = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          value_2 = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          value_3 = booleanAdapter.fromJson(reader)
          // A JSON null for active is rejected here in the same way, because the field is a
          // non-null Boolean.
          if (value_3 == null) {
            throw Util.unexpectedNull("active", "active", reader)
          }
        }
        4 -> {
          value_4 = nullableListOfStringAdapter.fromJson(reader)
          // Clearing bit 4 means services was present, even as an explicit null, so the
          // constructor receives null instead of emptyList().
          localInt = localInt and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with services read, -1 with bit 4 cleared gives 0xffffffef, so the direct
    // constructor runs. Without services, the mask stays -1 and the defaults constructor
    // substitutes emptyList().
    if (localInt == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubscriptionInfo(
      if (value_0 == null) throw Util.missingProperty("productId", "product_id", reader) else value_0,
      value_1,
      value_2,
      if (value_3 == null) throw Util.missingProperty("active", "active", reader) else value_3,
      value_4
      )
    } else {
      // The reflective constructor takes the five values, the mask and a marker passed as null. A
      // missing product_id or active still throws before any instance is created.
      val localConstructor = this.constructorRef
          ?: SubscriptionInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
      if (value_0 == null) throw Util.missingProperty("productId", "product_id", reader) else value_0,
      value_1,
      value_2,
      if (value_3 == null) throw Util.missingProperty("active", "active", reader) else value_3,
      value_4,
      localInt,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("product_code")
    nullableStringAdapter.toJson(writer, value_.productCode)
    writer.name("selection_code")
    nullableStringAdapter.toJson(writer, value_.selectionCode)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("services")
    nullableListOfStringAdapter.toJson(writer, value_.services)
    writer.endObject()
  }
}
