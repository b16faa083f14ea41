package com.fenrabex.fr.features.configuration.model

import androidx.fragment.app.a_2

import com.pspdfkit.internal.xv
import com.fenrabex.fr.features.configuration.model.embeddedcontents.ContentsInfoConfiguration

import java.lang.reflect.Constructor

import m9.b0_2
import m9.f0_2
import m9.j0_2
import m9.r_2
import m9.w_2

import o9.c_2

class EmbeddedContentsConfigurationJsonAdapter(moshi: f0_2) : r_2<EmbeddedContentsConfiguration>() {
    private val options: w_2.b_2 = w_2.b_2.a(*arrayOf("failure_refresh_interval", "contents_info"))
    private val nullableDoubleAdapter: r_2<Double?> = a_2.b(
        moshi, Double::class.javaObjectType, "failureRefreshInterval",
        "moshi.adapter(Double::cl\u2026\"failureRefreshInterval\")"
    )
    private val nullableMapOfStringContentsInfoConfigurationAdapter: r_2<Map<String, ContentsInfoConfiguration>?> = xv.a(
        moshi,
        j0_2.d(
            Map::class.java, String::class.java,
            ContentsInfoConfiguration::class.java
        ), "contentsInfo",
        "moshi.adapter(Types.newP\u2026ptySet(), \"contentsInfo\")"
    )

    @Volatile
    private var constructorRef: Constructor<EmbeddedContentsConfiguration>? = null

    override fun fromJson(reader: w_2): EmbeddedContentsConfiguration {
        var failureRefreshInterval: Double? = null
        var contentsInfo: Map<String, ContentsInfoConfiguration>? = null
        var mask = -1
        reader.b()
        while (reader.g()) {
            when (reader.s(this.options)) {
                -1 -> {
                    reader.u()
                    reader.v()
                }
                0 -> {
                    failureRefreshInterval = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    contentsInfo = this.nullableMapOfStringContentsInfoConfigurationAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.f()
        if (mask == -4) {
            return EmbeddedContentsConfiguration(failureRefreshInterval, contentsInfo)
        } else {
            // Some properties were absent: go through the synthetic constructor that applies defaults.
            val localConstructor: Constructor<EmbeddedContentsConfiguration> = this.constructorRef
                ?: EmbeddedContentsConfiguration::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType, Map::class.java, Int::class.javaPrimitiveType, c_2.c
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(failureRefreshInterval, contentsInfo, mask, null)
        }
    }

    override fun toJson(writer: b0_2, value_: EmbeddedContentsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.b()
            writer.h("failure_refresh_interval")
            this.nullableDoubleAdapter.toJson(writer, value_.failureRefreshInterval)
            writer.h("contents_info")
            this.nullableMapOfStringContentsInfoConfigurationAdapter.toJson(writer, value_.contentsInfo)
            writer.g()
        }
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder(51)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(').append("EmbeddedContentsConfiguration").append(')')
        return stringBuilder.toString()
    }

}
