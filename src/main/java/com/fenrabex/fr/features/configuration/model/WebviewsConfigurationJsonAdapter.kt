/*
 * Converts WebviewsConfiguration to and from a JSON object whose only recognised key is
 * ready_timeout, passing the number to a Moshi Double adapter. fromJson skips any other key and
 * records in a bit mask whether ready_timeout appeared. When it did, the constructor is called
 * directly; otherwise a defaults constructor found by reflection and cached in constructorRef is
 * used. toJson always writes the key, whatever its value.
 */
package com.fenrabex.fr.features.configuration.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter as b0_2
import com.squareup.moshi.Moshi as f0_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader as w_2
import com.squareup.moshi.internal.Util

class WebviewsConfigurationJsonAdapter(moshi: f0_2) : r_2<WebviewsConfiguration>() {
    private val options: w_2.Options =
        w_2.Options.of("ready_timeout")
    private val nullableDoubleAdapter: r_2<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "readyTimeOut")

    @Volatile
    private var constructorRef: Constructor<WebviewsConfiguration>? = null

    override fun fromJson(reader: w_2): WebviewsConfiguration? {
        var readyTimeOut: Double? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    readyTimeOut = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 from -1 gives -2, so this branch runs only when ready_timeout was
        // present, even as a JSON null. An empty object {} leaves -1 and takes the reflective
        // path.
        return if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            WebviewsConfiguration(
                readyTimeOut = readyTimeOut
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WebviewsConfiguration> =
                this.constructorRef ?: WebviewsConfiguration::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // With mask -1, bit 0 is set, so the constructor uses the declared default for
            // readyTimeOut, which is null. The last argument fills the marker parameter.
            localConstructor.newInstance(
                readyTimeOut,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: b0_2, value: WebviewsConfiguration?) {
        // Null is refused here; callers must wrap this adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("ready_timeout")
        nullableDoubleAdapter.toJson(writer, value.readyTimeOut)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length: 21 characters for the prefix, 21 for the class name and 1 for
        // the parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("WebviewsConfiguration")
            append(')')
        }
    }
}
