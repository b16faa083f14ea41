package com.fenrabex.fr.features.configuration.model

import androidx.fragment.app.a_2
import java.lang.reflect.Constructor
import m9.b0_2
import m9.f0_2
import m9.r_2
import m9.w_2
import o9.c_2

class WebviewsConfigurationJsonAdapter(moshi: f0_2) : r_2<WebviewsConfiguration>() {
    private val options: w_2.b_2 =
        w_2.b_2.a("ready_timeout")
    private val nullableDoubleAdapter: r_2<Double?> = a_2.b(
        moshi, Double::class.javaObjectType,
        "readyTimeOut",
        "moshi.adapter(Double::cl\u2026ptySet(), \"readyTimeOut\")"
    )

    @Volatile
    private var constructorRef: Constructor<WebviewsConfiguration>? = null

    override fun fromJson(reader: w_2): WebviewsConfiguration? {
        var readyTimeOut: Double? = null
        var mask0 = -1
        reader.b()
        while (reader.g()) {
            when (reader.s(options)) {
                -1 -> {
                    reader.u()
                    reader.v()
                }

                0 -> {
                    readyTimeOut = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
            }
        }
        reader.f()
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
                    c_2.c
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                readyTimeOut,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: b0_2, value: WebviewsConfiguration?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.b()
        writer.h("ready_timeout")
        nullableDoubleAdapter.toJson(writer, value.readyTimeOut)
        writer.g()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("WebviewsConfiguration")
            append(')')
        }
    }
}
