/*
 * Reads and writes VersionConfiguration as JSON with Moshi. fromJson collects target, deprecated
 * and discontinued, skips any other key, and tracks in mask0 which of the three were present. With
 * all three present it calls the constructor directly. Otherwise it calls the cached synthetic
 * defaults constructor by reflection, so missing keys take the class defaults, such as target 19.
 * toJson writes all three keys in the same order.
 */
package com.fenrabex.fr.features.configuration.model.application

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class VersionConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("target", "deprecated",
        "discontinued")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "target")

    /**
     * Both list fields are List<String>?, so they share this one adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "deprecated")

    @Volatile
    private var constructorRef: Constructor<VersionConfiguration>? = null

    override fun fromJson(reader: JsonReader): VersionConfiguration {
        // Starts at 0 rather than null because the reflective call passes it to a primitive int
        // parameter, and null there would make newInstance throw. When the target key is absent,
        // its mask bit stays set and the constructor uses 19 instead of this 0.
        var target: Int? = 0
        var deprecated: List<String>? = null
        var discontinued: List<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // target is a non-null Int, so a null result is turned into a
                    // JsonDataException that names the field.
                    target = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
                        "target", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    deprecated = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    discontinued = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, and target!! below cannot fail because bit
        // 0 is cleared only after a non-null target is stored. Example: {"target": 21} leaves
        // mask0 at 0xfffffffe, so the reflective path builds the object with target 21 and both
        // lists at their null defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VersionConfiguration(
                target = target!!,
                deprecated = deprecated,
                discontinued = discontinued
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (cached)
            val localConstructor: Constructor<VersionConfiguration>? = this.constructorRef
            if (localConstructor == null) {
                // Defaults constructor signature: the three properties, then the int mask, then a
                // marker slot that receives null.
                val constructor =
                    VersionConfiguration::class.java
                        .getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                return constructor.newInstance(target, deprecated, discontinued, mask0, null)
            } else {
                return localConstructor.newInstance(target, deprecated, discontinued, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: VersionConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("target")
        intAdapter.toJson(writer, value_.target)

        writer.name("deprecated")
        nullableListOfStringAdapter.toJson(writer, value_.deprecated)

        writer.name("discontinued")
        nullableListOfStringAdapter.toJson(writer, value_.discontinued)

        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("VersionConfiguration").append(')')
        }
}
