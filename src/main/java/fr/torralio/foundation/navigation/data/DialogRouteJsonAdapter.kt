/*
 * Converts DialogRoute values to and from JSON objects with seven named keys, handing each value
 * to an adapter obtained from the supplied Moshi instance. Reading collects fields into locals. It
 * then builds the route through the plain constructor when canRestore was present, or through a
 * reflected defaults-aware constructor when it was absent. That reflected constructor is looked up
 * once and cached in a field shared by every call on this adapter. Writing emits every key in a
 * fixed order and rejects a null route.
 */
package fr.torralio.foundation.navigation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogRouteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DialogRoute>() {
    /**
     * Key order matters: selectName returns the position in this list, so the indices 0 to 6 in
     * fromJson must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activityClassName",
            "fragmentClassName", "type", "destinationName", "extras", "dialogTransition",
            "canRestore")

    /**
     * One String adapter serves all four string keys, not only activityClassName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "activityClassName")

    private val mapAdapter: JsonAdapter<Map<String, Any?>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "extras")

    private val nullableScreenTransitionAdapter: JsonAdapter<ScreenTransition?> =
            moshi.adapter(ScreenTransition::class.java, emptySet(), "dialogTransition")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "canRestore")

    /**
     * Holds the reflected constructor once found; volatile so a value stored by one thread is seen
     * by others, and concurrent first calls may each do the lookup and store equivalent
     * constructors.
     */
    @Volatile
    private var constructorRef: Constructor<DialogRoute>? = null

    /**
     * Capacity 33 matches the length of the result, "GeneratedJsonAdapter(DialogRoute)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DialogRoute").append(')')
    }

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. Required strings that are
     * explicitly null fail at once, while absent ones fail only after the object is closed.
     */
    override fun fromJson(reader: JsonReader): DialogRoute {
        var activityClassName: String? = null
        var fragmentClassName: String? = null
        var type: String? = null
        var destinationName: String? = null
        var extras: Map<String, Any?>? = null
        var dialogTransition: ScreenTransition? = null
        // Starts as false so the local is non-null, but that value is only used when the key was
        // read; otherwise mask0 routes construction to the defaulting constructor.
        var canRestore: Boolean? = false
        // -1 has every bit set; bit 6 stands for canRestore, the seventh constructor parameter,
        // and is cleared only when that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed along with their values so the reader is
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activityClassName = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; an absent key leaves the local null,
                    // which is reported later by missingProperty.
                    if (activityClassName == null) {
                        throw Util.unexpectedNull("activityClassName", "activityClassName", reader)
                    }
                }
                1 -> {
                    fragmentClassName = stringAdapter.fromJson(reader)
                    if (fragmentClassName == null) {
                        throw Util.unexpectedNull("fragmentClassName", "fragmentClassName", reader)
                    }
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                3 -> {
                    destinationName = stringAdapter.fromJson(reader)
                    if (destinationName == null) {
                        throw Util.unexpectedNull("destinationName", "destinationName", reader)
                    }
                }
                // extras and dialogTransition accept null, and when absent they simply stay null.
                4 -> {
                    extras = mapAdapter.fromJson(reader)
                }
                5 -> {
                    dialogTransition = nullableScreenTransitionAdapter.fromJson(reader)
                }
                6 -> {
                    canRestore = booleanAdapter.fromJson(reader)
                    if (canRestore == null) {
                        throw Util.unexpectedNull("canRestore", "canRestore", reader)
                    }
                    // ANDing with 0xFFFFFFBF clears bit 6 (0x40), so -1 becomes 0xFFFFFFBF,
                    // exactly the value tested after the loop.
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                else -> { }
            }
        }
        reader.endObject()
        // Equal only when canRestore was read, so every argument is known and the direct
        // constructor is used; the cast cannot fail because a read null already threw.
        if (mask0 == 0xFFFFFFBF.toInt()) {
            @Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            return DialogRoute(
                 activityClassName = activityClassName ?: throw Util.missingProperty("activityClassName", "activityClassName", reader),
                 fragmentClassName = fragmentClassName ?: throw Util.missingProperty("fragmentClassName", "fragmentClassName", reader),
                 type = type ?: throw Util.missingProperty("type", "type", reader),
                 destinationName = destinationName ?: throw Util.missingProperty("destinationName", "destinationName", reader),
                 extras = extras,
                 dialogTransition = dialogTransition,
                 canRestore = canRestore as Boolean
            )
        }
        // The defaults-aware constructor is found by exact parameter types: seven fields, an int
        // mask and a marker. Any change to DialogRoute's constructor signature must be mirrored
        // here.
        val localConstructor: Constructor<DialogRoute> = this.constructorRef ?:
                DialogRoute::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Map::class.java,
                ScreenTransition::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0 is still -1 here, so the canRestore bit is set and DialogRoute supplies its own
        // default instead of the placeholder false; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            activityClassName ?: throw Util.missingProperty("activityClassName", "activityClassName", reader),
               fragmentClassName ?: throw Util.missingProperty("fragmentClassName", "fragmentClassName", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            destinationName ?: throw Util.missingProperty("destinationName", "destinationName", reader),
            extras,
            dialogTransition,
            canRestore,
            mask0,
            null
        )
    }

    /**
     * Null routes throw instead of writing JSON null, so callers needing that must wrap this
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: DialogRoute?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written in the order of options, even when extras or dialogTransition
        // is null.
        writer.beginObject()
        writer.name("activityClassName")
        stringAdapter.toJson(writer, value_.activityClassName)
        writer.name("fragmentClassName")
        stringAdapter.toJson(writer, value_.fragmentClassName)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("destinationName")
        stringAdapter.toJson(writer, value_.destinationName)
        writer.name("extras")
        mapAdapter.toJson(writer, value_.extras)
        writer.name("dialogTransition")
        nullableScreenTransitionAdapter.toJson(writer, value_.dialogTransition)
        writer.name("canRestore")
        booleanAdapter.toJson(writer, value_.canRestore)
        writer.endObject()
    }
}
