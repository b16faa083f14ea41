/*
 * Converts ActivityRoute to and from JSON objects with Moshi, in the shape of a generated adapter.
 * fromJson matches each key against options, stores the value in a local variable, and then builds
 * the route. It throws if any of the three required strings is absent. toJson writes the same five
 * keys in a fixed order. The delegate adapters are created once in the constructor and reused for
 * every call.
 */
package fr.torralio.foundation.navigation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActivityRouteJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityRoute>() {
    /**
     * selectName returns a position in this list, so indexes 0 to 4 drive the branches in
     * fromJson, and reordering the names here means renumbering those branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("activityClassName", "type", "destinationName", "extras", "activityTransition")

    /**
     * One String adapter serves all three string fields; the last argument only names the field
     * for error messages.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "activityClassName")

    /**
     * Values are typed as Any, so the map holds whatever the reader decodes for each entry.
     */
    val extrasAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.javaObjectType), emptySet(), "extras")

    val activityTransitionAdapter: JsonAdapter<ScreenTransition?> = moshi.adapter(ScreenTransition::class.java, emptySet(), "activityTransition")

    override fun fromJson(reader: JsonReader): ActivityRoute {
        var activityClassName: String? = null
        var type: String? = null
        var destinationName: String? = null
        var extras: Map<String, Any?>? = null
        var activityTransition: ScreenTransition? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required string throws right away, while extras and
                // activityTransition accept null.
                0 -> activityClassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityClassName", "activityClassName", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> destinationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destinationName", "destinationName", reader)
                3 -> extras = extrasAdapter.fromJson(reader)
                4 -> activityTransition = activityTransitionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both the key and its value keeps the reader aligned on the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        // Example: {"type":"x","destinationName":"y"} leaves activityClassName null, so
        // missingProperty throws for it below.
        reader.endObject()
        return ActivityRoute(
            activityClassName = activityClassName ?: throw Util.missingProperty("activityClassName", "activityClassName", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            destinationName = destinationName ?: throw Util.missingProperty("destinationName", "destinationName", reader),
            extras = extras,
            activityTransition = activityTransition
        )
    }

    override fun toJson(writer: JsonWriter, value: ActivityRoute?) {
        if (value == null) {
            // Null values are rejected here and must be handled by a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityClassName")
        stringAdapter.toJson(writer, value.activityClassName)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("destinationName")
        stringAdapter.toJson(writer, value.destinationName)
        writer.name("extras")
        // All five names are written on every call, in the same order as options.
        extrasAdapter.toJson(writer, value.extras)
        writer.name("activityTransition")
        activityTransitionAdapter.toJson(writer, value.activityTransition)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 matches "GeneratedJsonAdapter(" (21 characters), "ActivityRoute" (13)
        // and ")" (1).
        return StringBuilder(35).run {
            append("GeneratedJsonAdapter(").append("ActivityRoute").append(')')
            toString()
        }
    }
}
