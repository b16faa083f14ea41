/*
 * Converts ReceiptInfo to and from JSON objects keyed user and subscriptions, passing each value
 * to the Moshi adapter for its type. fromJson reads keys in any order, skips unknown keys, and
 * records in a bitmask which defaulted constructor parameters were present. When any is absent, it
 * calls the synthetic defaults constructor through reflection, cached in constructorRef, so the
 * Kotlin defaults apply. toJson writes both keys every time, nulls included, and rejects a null
 * receipt.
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
class ReceiptInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceiptInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "subscriptions")

  private val nullableUserInfoAdapter: JsonAdapter<UserInfo?> = moshi.adapter(UserInfo::class.java,
      emptySet(), "userInfo")

  private val nullableListOfSubscriptionInfoAdapter:
      JsonAdapter<List<SubscriptionInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SubscriptionInfo::class.java), emptySet(), "subscriptions")

  @Volatile
  private var constructorRef: Constructor<ReceiptInfo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ReceiptInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): ReceiptInfo {
    // All bits start set. Bit 0 stands for user and bit 1 for subscriptions, and each bit is
    // cleared once its key has been read.
    var localInt = -1
    reader.beginObject()
    var value_0: UserInfo? = null
    var value_1: List<SubscriptionInfo>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          value_0 = nullableUserInfoAdapter.fromJson(reader)
          localInt = localInt and 0xfffffffe.toInt()
        }
        1 -> {
          value_1 = nullableListOfSubscriptionInfoAdapter.fromJson(reader)
          localInt = localInt and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: when both keys are read, -1 with bits 0 and 1 cleared gives 0xfffffffc. The plain
    // constructor then runs with the parsed values, even when they are null.
    if (localInt == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReceiptInfo(
      value_0,
      value_1
      )
    } else {
      // Otherwise the mask tells the defaults constructor which arguments to replace. For example,
      // a missing subscriptions key keeps bit 1 set, so the list becomes emptyList() rather than
      // null.
      val localConstructor = this.constructorRef
          ?: ReceiptInfo::class.java.getDeclaredConstructor(UserInfo::class.java,
          MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
      value_0,
      value_1,
      localInt,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReceiptInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUserInfoAdapter.toJson(writer, value_.userInfo)
    writer.name("subscriptions")
    nullableListOfSubscriptionInfoAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }
}
