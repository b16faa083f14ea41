/*
 * Converts NavigationConfiguration to and from JSON objects with Moshi, mapping each snake_case
 * key to its property. fromJson accepts keys in any order through the options table and hands each
 * value to a per-type adapter. It records in a bit mask which properties were seen. If all six
 * were seen, it calls the primary constructor. Otherwise it calls the Kotlin default-arguments
 * constructor, found by reflection and cached, so any unseen property takes its declared default.
 * toJson writes all six keys in a fixed order and rejects a null object.
 */
package com.fenrabex.fr.features.configuration.model.application

import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import fr.torralio.foundation.element.ElementColor
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter as b0_2
import com.squareup.moshi.Moshi as f0_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader as w_2
import com.squareup.moshi.internal.Util

class NavigationConfigurationJsonAdapter(moshi: f0_2) :
    r_2<NavigationConfiguration>() {

    /**
     * selectName returns a key's index in this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val options: w_2.Options = w_2.Options.of(
        "title_text",
        "left_illustration",
        "surtitle_text",
        "accessibility_title",
        "tint_color",
        "background_color",
    )

    /**
     * One String adapter serves title_text, surtitle_text and accessibility_title, and the
     * ElementColor adapter below serves both colors in the same way.
     */
    private val nullableStringAdapter: r_2<String?> =
        moshi.adapter(String::class.java, emptySet(), "titleText")

    private val nullableReusableIllustrationConfigurationAdapter:
        r_2<ReusableIllustrationConfiguration?> =
        moshi.adapter(
            ReusableIllustrationConfiguration::class.java,
            emptySet(),
            "leftIllustration",
        )

    private val nullableElementColorAdapter: r_2<ElementColor?> =
        moshi.adapter(ElementColor::class.java, emptySet(), "tintColor")

    @Volatile
    private var constructorRef: Constructor<NavigationConfiguration>? = null

    override fun fromJson(reader: w_2): NavigationConfiguration {
        var titleText: String? = null
        var leftIllustration: ReusableIllustrationConfiguration? = null
        var surtitleText: String? = null
        var accessibilityTitle: String? = null
        var tintColor: ElementColor? = null
        var backgroundColor: ElementColor? = null
        // Starts with every bit set, and reading property i clears bit i. For example, if only
        // title_text and tint_color are present, mask = -1 & ~1 & ~16 = -18, which leaves bits 1,
        // 2, 3 and 5 set for defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, so extra fields in the
                    // JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still counts as present and clears the bit. A repeated
                    // key overwrites the earlier value.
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
        reader.endObject()

        // -64 is -1 with its low six bits cleared, meaning every key was read, so no default is
        // needed.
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
                // The parameters are the six properties, then the int mask that says which
                // defaults to apply, then a marker parameter, for which null is passed below.
                val newCtor = NavigationConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    ReusableIllustrationConfiguration::class.java,
                    String::class.java,
                    String::class.java,
                    ElementColor::class.java,
                    ElementColor::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = newCtor
                newCtor
            } else {
                localConstructorRef
            }

            // Each set bit in mask makes the constructor substitute the declared default, null for
            // every property here, for that argument.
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
        // This adapter is not null-tolerant, so a caller writing a value that may be null must
        // wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // Every key is written even when its value is null. Whether a null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title_text")
        nullableStringAdapter.toJson(writer, value_.titleText)

        writer.name("left_illustration")
        nullableReusableIllustrationConfigurationAdapter.toJson(
            writer,
            value_.leftIllustration,
        )

        writer.name("surtitle_text")
        nullableStringAdapter.toJson(writer, value_.surtitleText)

        writer.name("accessibility_title")
        nullableStringAdapter.toJson(writer, value_.accessibilityTitle)

        writer.name("tint_color")
        nullableElementColorAdapter.toJson(writer, value_.tintColor)

        writer.name("background_color")
        nullableElementColorAdapter.toJson(writer, value_.backgroundColor)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 45) {
            append("GeneratedJsonAdapter(").append("NavigationConfiguration").append(')')
        }
}
