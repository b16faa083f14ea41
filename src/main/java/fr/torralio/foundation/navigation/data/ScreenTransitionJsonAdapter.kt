/*
 * Converts ScreenTransition objects to and from JSON objects holding four integer animation
 * values, using one Moshi int adapter for all of them. Reading stores each value in a local chosen
 * by the index selectName returns and skips unknown names. The transition is built only when all
 * four values are present. Writing always emits the four names in a fixed order.
 */
package fr.torralio.foundation.navigation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for the ScreenTransition class.
 */
class ScreenTransitionJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenTransition>() {

    /**
     * Indexes 0 to 3 map to the branches in fromJson, so this list order must stay in step with
     * them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "enterAnimation",
            "exitAnimation",
            "popEnterAnimation",
            "popExitAnimation",
        )

    /**
     * Reused for all four properties; the name argument only labels the lookup.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "enterAnimation")

    /**
     * Every property is required: an explicit null fails immediately, and an absent one fails
     * after endObject. A repeated name keeps its last value. Unrecognized names are skipped
     * together with their values, so extra keys do not break reading.
     */
    override fun fromJson(reader: JsonReader): ScreenTransition {
        var enterAnimation: Int? = null
        var exitAnimation: Int? = null
        var popEnterAnimation: Int? = null
        var popExitAnimation: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enterAnimation = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("enterAnimation", "enterAnimation", reader)
                }
                1 -> {
                    exitAnimation = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exitAnimation", "exitAnimation", reader)
                }
                2 -> {
                    popEnterAnimation = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("popEnterAnimation", "popEnterAnimation", reader)
                }
                3 -> {
                    popExitAnimation = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("popExitAnimation", "popExitAnimation", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Positional arguments, in the same order as the options list.
        return ScreenTransition(
            enterAnimation ?: throw Util.missingProperty("enterAnimation", "enterAnimation", reader),
            exitAnimation ?: throw Util.missingProperty("exitAnimation", "exitAnimation", reader),
            popEnterAnimation ?: throw Util.missingProperty("popEnterAnimation", "popEnterAnimation", reader),
            popExitAnimation ?: throw Util.missingProperty("popExitAnimation", "popExitAnimation", reader),
        )
    }

    /**
     * Null is rejected; wrap the adapter with nullSafe to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ScreenTransition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("enterAnimation")
        intAdapter.toJson(writer, value_.enterAnimation)
        writer.name("exitAnimation")
        intAdapter.toJson(writer, value_.exitAnimation)
        writer.name("popEnterAnimation")
        intAdapter.toJson(writer, value_.popEnterAnimation)
        writer.name("popExitAnimation")
        intAdapter.toJson(writer, value_.popExitAnimation)
        writer.endObject()
    }

    /**
     * Capacity 38 matches the result length: 21 for the prefix, 16 for ScreenTransition and 1 for
     * the closing parenthesis.
     */
    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter(").append("ScreenTransition").append(')')
    }

}
