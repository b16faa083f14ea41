/*
 * Converts FragmentRoute objects to and from JSON objects through Moshi, handing each property to
 * a Moshi adapter built once in the constructor. Reading walks the object's names and matches each
 * one against a fixed list, where the position of the match picks the branch. Each decoded value
 * goes into a local, and only after the closing brace is the route built, failing on any required
 * property that never appeared. Writing emits all eight names in a fixed order. Four strings and
 * one boolean are required, while extras and the two transitions may be absent or null.
 */
package fr.torralio.foundation.navigation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for the FragmentRoute class.
 */
class FragmentRouteJsonAdapter(moshi: Moshi) : JsonAdapter<FragmentRoute>() {

    /**
     * Positions here are the indexes selectName returns, so 0 is activityClassName and 7 is
     * fragmentTransition; reordering or inserting a name shifts every branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "activityClassName",
            "fragmentClassName",
            "type",
            "destinationName",
            "isResetTabsOnChangesAllowed",
            "extras",
            "activityTransition",
            "fragmentTransition",
        )

    /**
     * Shared by all four string properties; the name argument only labels the lookup and does not
     * tie the adapter to one field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "activityClassName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isResetTabsOnChangesAllowed")

    /**
     * Its result is stored without a null check, so extras may end up null.
     */
    private val extrasAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "extras"
        )

    /**
     * One adapter serves both transitions, and its result is also taken without a null check.
     */
    private val screenTransitionAdapter: JsonAdapter<ScreenTransition?> =
        moshi.adapter(ScreenTransition::class.java, emptySet(), "activityTransition")

    /**
     * Duplicate names overwrite, so if "type" appears twice the later value wins. A required name
     * given an explicit null fails at once with unexpectedNull, while one that never appears fails
     * only after endObject with missingProperty.
     */
    override fun fromJson(reader: JsonReader): FragmentRoute {
        var activityClassName: String? = null
        var fragmentClassName: String? = null
        var type: String? = null
        var destinationName: String? = null
        var isResetTabsOnChangesAllowed: Boolean? = null
        var extras: Map<String, Any?>? = null
        var activityTransition: ScreenTransition? = null
        var fragmentTransition: ScreenTransition? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activityClassName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activityClassName", "activityClassName", reader)
                }
                1 -> {
                    fragmentClassName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fragmentClassName", "fragmentClassName", reader)
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    destinationName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("destinationName", "destinationName", reader)
                }
                4 -> {
                    isResetTabsOnChangesAllowed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isResetTabsOnChangesAllowed", "isResetTabsOnChangesAllowed", reader)
                }
                5 -> {
                    extras = extrasAdapter.fromJson(reader)
                }
                6 -> {
                    activityTransition = screenTransitionAdapter.fromJson(reader)
                }
                7 -> {
                    fragmentTransition = screenTransitionAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are positional, so the order here decides which constructor parameter each
        // value fills; the three optional values pass through as read, possibly null.
        return FragmentRoute(
            activityClassName ?: throw Util.missingProperty("activityClassName", "activityClassName", reader),
            fragmentClassName ?: throw Util.missingProperty("fragmentClassName", "fragmentClassName", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            destinationName ?: throw Util.missingProperty("destinationName", "destinationName", reader),
            isResetTabsOnChangesAllowed ?: throw Util.missingProperty("isResetTabsOnChangesAllowed", "isResetTabsOnChangesAllowed", reader),
            extras,
            activityTransition,
            fragmentTransition,
        )
    }

    /**
     * Rejects a null route outright; callers needing null support wrap the adapter with nullSafe,
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: FragmentRoute?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property name is written even when its value is null; what then appears in the
        // output for extras or a transition is left to their adapters and the writer's null
        // settings.
        writer.beginObject()
        writer.name("activityClassName")
        stringAdapter.toJson(writer, value_.activityClassName)
        writer.name("fragmentClassName")
        stringAdapter.toJson(writer, value_.fragmentClassName)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("destinationName")
        stringAdapter.toJson(writer, value_.destinationName)
        writer.name("isResetTabsOnChangesAllowed")
        booleanAdapter.toJson(writer, value_.isResetTabsOnChangesAllowed)
        writer.name("extras")
        extrasAdapter.toJson(writer, value_.extras)
        writer.name("activityTransition")
        screenTransitionAdapter.toJson(writer, value_.activityTransition)
        writer.name("fragmentTransition")
        screenTransitionAdapter.toJson(writer, value_.fragmentTransition)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact length of the result: 21 characters for the prefix, 13 for
     * FragmentRoute and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(35) {
        append("GeneratedJsonAdapter(").append("FragmentRoute").append(')')
    }

}
