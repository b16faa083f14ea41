package com.fenrabex.fr.features.configuration.model.application

import androidx.fragment.app.a_2
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import fr.torralio.foundation.element.ElementColor
import java.lang.reflect.Constructor
import m9.b0_2
import m9.f0_2
import m9.r_2
import m9.w_2
import o9.c_2

class NavigationConfigurationJsonAdapter(moshi: f0_2) :
    r_2<NavigationConfiguration>() {

    private val options: w_2.b_2 = w_2.b_2.a(
        "title_text",
        "left_illustration",
        "surtitle_text",
        "accessibility_title",
        "tint_color",
        "background_color",
    )

    private val nullableStringAdapter: r_2<String?> =
        a_2.b(moshi, String::class.java, "titleText", "moshi.adapter(String::cl\u2026 emptySet(), \"titleText\")")

    private val nullableReusableIllustrationConfigurationAdapter:
        r_2<ReusableIllustrationConfiguration?> =
        a_2.b(
            moshi,
            ReusableIllustrationConfiguration::class.java,
            "leftIllustration",
            "moshi.adapter(ReusableIl\u2026et(), \"leftIllustration\")",
        )

    private val nullableElementColorAdapter: r_2<ElementColor?> =
        a_2.b(moshi, ElementColor::class.java, "tintColor", "moshi.adapter(ElementCol\u2026 emptySet(), \"tintColor\")")

    @Volatile
    private var constructorRef: Constructor<NavigationConfiguration>? = null

    override fun fromJson(reader: w_2): NavigationConfiguration {
        var titleText: String? = null
        var leftIllustration: ReusableIllustrationConfiguration? = null
        var surtitleText: String? = null
        var accessibilityTitle: String? = null
        var tintColor: ElementColor? = null
        var backgroundColor: ElementColor? = null
        var mask = -1

        reader.b()
        while (reader.g()) {
            when (reader.s(options)) {
                -1 -> {
                    reader.u()
                    reader.v()
                }
                0 -> {
                    titleText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    leftIllustration = nullableReusableIllustrationConfigurationAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    surtitleText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    accessibilityTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    tintColor = nullableElementColorAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    backgroundColor = nullableElementColorAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.f()

        return if (mask == -64) {
            NavigationConfiguration(
                titleText = titleText,
                leftIllustration = leftIllustration,
                surtitleText = surtitleText,
                accessibilityTitle = accessibilityTitle,
                tintColor = tintColor,
                backgroundColor = backgroundColor,
            )
        } else {
            val localConstructorRef = constructorRef
            val ctor = if (localConstructorRef == null) {
                val newCtor = NavigationConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    ReusableIllustrationConfiguration::class.java,
                    String::class.java,
                    String::class.java,
                    ElementColor::class.java,
                    ElementColor::class.java,
                    Int::class.javaPrimitiveType,
                    c_2.c,
                )
                constructorRef = newCtor
                newCtor
            } else {
                localConstructorRef
            }

            ctor.newInstance(
                titleText,
                leftIllustration,
                surtitleText,
                accessibilityTitle,
                tintColor,
                backgroundColor,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: b0_2, value_: NavigationConfiguration?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.b()
        writer.h("title_text")
        nullableStringAdapter.toJson(writer, value_.titleText)

        writer.h("left_illustration")
        nullableReusableIllustrationConfigurationAdapter.toJson(
            writer,
            value_.leftIllustration,
        )

        writer.h("surtitle_text")
        nullableStringAdapter.toJson(writer, value_.surtitleText)

        writer.h("accessibility_title")
        nullableStringAdapter.toJson(writer, value_.accessibilityTitle)

        writer.h("tint_color")
        nullableElementColorAdapter.toJson(writer, value_.tintColor)

        writer.h("background_color")
        nullableElementColorAdapter.toJson(writer, value_.backgroundColor)

        writer.g()
    }

    override fun toString(): String =
        buildString(capacity = 45) {
            append("GeneratedJsonAdapter(").append("NavigationConfiguration").append(')')
        }
}
