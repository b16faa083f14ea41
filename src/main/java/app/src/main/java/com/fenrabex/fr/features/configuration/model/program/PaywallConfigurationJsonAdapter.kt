/*
 * Converts PaywallConfiguration to and from a JSON object with Moshi, mapping each snake_case key
 * to its property and passing every value to one nullable String adapter. fromJson collects the
 * values and a bitmask of which keys it saw. It then builds the object through the plain
 * constructor, or, when some keys were absent, through a defaults constructor that it finds by
 * reflection once and caches in constructorRef. toJson writes all six keys back out.
 */
package com.fenrabex.fr.features.configuration.model.program

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaywallConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<PaywallConfiguration>() {
  /**
   * selectName returns the index of a key in this list, so the order here must match the branches
   * of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text",
      "subscriber_text", "subscriber_associated_text", "login_button_title", "signup_button_title",
      "login_associated_button_title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * Volatile makes a constructor cached by one thread visible to the others; if two threads race,
   * the lookup only runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<PaywallConfiguration>? = null

  override fun fromJson(reader: JsonReader): PaywallConfiguration {
    var text: String? = null
    var subscriberText: String? = null
    var subscriberAssociatedText: String? = null
    var loginButtonTitle: String? = null
    var signupButtonTitle: String? = null
    var loginAssociatedButtonTitle: String? = null
    // All 32 bits start set, and each key that is read clears its own bit, from bit 0 for text up
    // to bit 5 for loginAssociatedButtonTitle, even when the JSON value is null.
    var mask_0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          text = this.nullableStringAdapter.fromJson(reader)
          mask_0 = mask_0 and (0xfffffffe).toInt()
        }
        1 -> {
          subscriberText = this.nullableStringAdapter.fromJson(reader)
          mask_0 = mask_0 and (0xfffffffd).toInt()
        }
        2 -> {
          subscriberAssociatedText = this.nullableStringAdapter.fromJson(reader)
          mask_0 = mask_0 and (0xfffffffb).toInt()
        }
        3 -> {
          loginButtonTitle = this.nullableStringAdapter.fromJson(reader)
          mask_0 = mask_0 and (0xfffffff7).toInt()
        }
        4 -> {
          signupButtonTitle = this.nullableStringAdapter.fromJson(reader)
          mask_0 = mask_0 and (0xffffffef).toInt()
        }
        5 -> {
          loginAssociatedButtonTitle = this.nullableStringAdapter.fromJson(reader)
          mask_0 = mask_0 and (0xffffffdf).toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values instead of causing an error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has the six low bits cleared, which means every key appeared, so the primary
    // constructor can take the values directly.
    if (mask_0 == 0xffffffc0.toInt()) {
      return PaywallConfiguration(
        text,
        subscriberText,
        subscriberAssociatedText,
        loginButtonTitle,
        signupButtonTitle,
        loginAssociatedButtonTitle
      )
    }
    // Otherwise the Kotlin defaults constructor takes the mask and applies the default to each
    // parameter whose bit is still set. For example, if only text is present the mask is
    // 0xfffffffe, so the other five properties fall back to null.
    var localConstructor: Constructor<PaywallConfiguration>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = PaywallConfiguration::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
      text,
      subscriberText,
      subscriberAssociatedText,
      loginButtonTitle,
      signupButtonTitle,
      loginAssociatedButtonTitle,
      mask_0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaywallConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is emitted even when its value is null, and the writer's serializeNulls setting
    // decides whether those nulls appear in the output.
    writer.beginObject()
    writer.name("text")
    this.nullableStringAdapter.toJson(writer, value_.text)
    writer.name("subscriber_text")
    this.nullableStringAdapter.toJson(writer, value_.subscriberText)
    writer.name("subscriber_associated_text")
    this.nullableStringAdapter.toJson(writer, value_.subscriberAssociatedText)
    writer.name("login_button_title")
    this.nullableStringAdapter.toJson(writer, value_.loginButtonTitle)
    writer.name("signup_button_title")
    this.nullableStringAdapter.toJson(writer, value_.signupButtonTitle)
    writer.name("login_associated_button_title")
    this.nullableStringAdapter.toJson(writer, value_.loginAssociatedButtonTitle)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaywallConfiguration").append(')')
    }
}
