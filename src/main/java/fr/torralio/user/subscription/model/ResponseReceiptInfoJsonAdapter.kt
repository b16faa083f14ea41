/*
 * Converts ResponseReceiptInfo to and from JSON with the keys receipt_info, receipt_infos and
 * receiptInfo, all handled by one ReceiptInfo adapter. fromJson builds the object from the first
 * two keys, using the reflective defaults constructor when either is missing. It then overwrites
 * receiptInfo only if the third key was present. toJson writes all three keys, so reading its
 * output back restores the same receiptInfo.
 */
package fr.torralio.user.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE
 *
 * DO NOT CHANGE THIS FILE MANUALLY
 */
class ResponseReceiptInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseReceiptInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("receipt_info", "receipt_infos",
      "receiptInfo")

  private val nullableReceiptInfoAdapter: JsonAdapter<ReceiptInfo?> =
      moshi.adapter(ReceiptInfo::class.java, emptySet(), "receiptInfoDefault")

  @Volatile
  private var constructorRef: Constructor<ResponseReceiptInfo>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ResponseReceiptInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): ResponseReceiptInfo {
    // Bit 0 tracks receipt_info and bit 1 tracks receipt_infos. receiptInfo is not a constructor
    // parameter, so it gets its own flag instead of a bit.
    var localInt = -1
    var isReceiptInfoSet = false
    reader.beginObject()
    var value_0: ReceiptInfo? = null
    var value_1: ReceiptInfo? = null
    var value_2: ReceiptInfo? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          value_0 = nullableReceiptInfoAdapter.fromJson(reader)
          localInt = localInt and 0xfffffffe.toInt()
        }
        1 -> {
          value_1 = nullableReceiptInfoAdapter.fromJson(reader)
          localInt = localInt and 0xfffffffd.toInt()
        }
        2 -> {
          value_2 = nullableReceiptInfoAdapter.fromJson(reader)
          isReceiptInfoSet = true
        }
      }
    }
    reader.endObject()
    val localResult: ResponseReceiptInfo
    // Both keys read gives 0xfffffffc. With only receipt_info present, bit 1 stays set, the mask
    // is 0xfffffffe, and the defaults constructor leaves receiptInfoFallback null.
    if (localInt == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      localResult = ResponseReceiptInfo(
      value_0,
      value_1
      )
    } else {
      val localConstructor = this.constructorRef
          ?: ResponseReceiptInfo::class.java.getDeclaredConstructor(ReceiptInfo::class.java,
          ReceiptInfo::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      localResult = localConstructor.newInstance(
      value_0,
      value_1,
      localInt,
      null
      )
    }
    // Initialize properties that are not primary constructor parameters
    if (isReceiptInfoSet) {
      // An explicit receiptInfo key, even one holding null, replaces the value the constructor
      // derived. Without that key, the derived value stays.
      localResult.receiptInfo = value_2
    }
    return localResult
  }

  override fun toJson(writer: JsonWriter, value_: ResponseReceiptInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("receipt_info")
    nullableReceiptInfoAdapter.toJson(writer, value_.receiptInfoDefault)
    writer.name("receipt_infos")
    nullableReceiptInfoAdapter.toJson(writer, value_.receiptInfoFallback)
    writer.name("receiptInfo")
    nullableReceiptInfoAdapter.toJson(writer, value_.receiptInfo)
    writer.endObject()
  }
}
