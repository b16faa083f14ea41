/*
 * Reads and writes CustomBrowserConfiguration as a JSON object with the single key
 * handle_action_allowed_domains, skipping any other key. fromJson records in bit 0 of mask0
 * whether the key appeared. It then either calls the constructor directly or, when the key was
 * absent, passes the mask to a defaults constructor that it looks up by reflection and caches.
 */
package com.fenrabex.fr.features.configuration.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomBrowserConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomBrowserConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("handle_action_allowed_domains")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "handleActionAllowedDomains")

    @Volatile
    private var constructorRef: Constructor<CustomBrowserConfiguration>? = null

    override fun fromJson(reader: JsonReader): CustomBrowserConfiguration {
        var handleActionAllowedDomains: String? = null
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    handleActionAllowedDomains = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffffffe is -1 with bit 0 cleared, so this holds only when the key was read, even if
        // its value was JSON null. An empty object {} leaves mask0 at -1.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CustomBrowserConfiguration(
    @Suppress("UNCHECKED_CAST")
    (handleActionAllowedDomains),
)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CustomBrowserConfiguration> =
                this.constructorRef ?: CustomBrowserConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply {
                    this@CustomBrowserConfigurationJsonAdapter.constructorRef = this
                }
            // With mask0 at -1, the set bit 0 makes the constructor use the property's default
            // instead of the passed null. The final null fills the marker parameter.
            return localConstructor.newInstance(handleActionAllowedDomains, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CustomBrowserConfiguration?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("handle_action_allowed_domains")
        nullableStringAdapter.toJson(writer, value_.handleActionAllowedDomains)
        writer.endObject()
    }

    /**
     * 48 is the exact length: 21 characters for GeneratedJsonAdapter(, 26 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("CustomBrowserConfiguration").append(')')
        }
}
