/*
 * Converts a TimeRangeStreamFilter to and from a JSON object with the keys type, mode, start_time,
 * end_time and user_timezone. toJson always writes all five. fromJson accepts the keys in any
 * order: the first four are required and may not be null, while user_timezone is optional. A bit
 * mask records whether user_timezone was seen. If it was, the primary constructor is called
 * directly. Otherwise the Kotlin default-argument constructor is found by reflection and cached,
 * so the class's own default of false applies.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import modes.RangeMode
import java.lang.reflect.Constructor

class TimeRangeStreamFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeRangeStreamFilter>() {
    /**
     * The indices 0 to 4 follow this key order, and index 4 (user_timezone) is the only key
     * tracked in the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "mode", "start_time",
        "end_time", "user_timezone")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "type")

    private val modeAdapter: JsonAdapter<RangeMode> = moshi.adapter(RangeMode::class.java,
        emptySet(), "mode")

    /**
     * One float adapter serves both start_time and end_time; its label only names the lookup.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "startTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "userTimezone")

    @Volatile
    private var constructorRef: Constructor<TimeRangeStreamFilter>? = null

    override fun toJson(writer: JsonWriter, value_: TimeRangeStreamFilter?) {
        // Null input throws; wrap with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringListAdapter.toJson(writer, value_.type)
        writer.name("mode")
        modeAdapter.toJson(writer, value_.mode)
        writer.name("start_time")
        floatAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        floatAdapter.toJson(writer, value_.endTime)
        writer.name("user_timezone")
        booleanAdapter.toJson(writer, value_.userTimezone)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TimeRangeStreamFilter {
        var type: List<String>? = null
        var mode: RangeMode? = null
        var startTime: Float? = null
        var endTime: Float? = null
        // The initial false is only a placeholder. When the key is absent, bit 4 of the mask stays
        // set and the default-argument constructor ignores this argument.
        var userTimezone: Boolean? = false
        // -1 sets every bit, and each set bit asks the default-argument constructor to use the
        // default for that parameter position; only bit 4, the fifth parameter, has a default
        // here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type =
                    stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> mode = modeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
                        reader)
                2 -> startTime = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime", "start_time", reader)
                3 -> endTime = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "end_time", reader)
                4 -> {
                    userTimezone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userTimezone", "user_timezone", reader)
                    // Clearing bit 4 turns the mask from -1 into -1 & ~16 = -17, meaning the value
                    // read must be used.
                    mask0 = mask0 and 0x10.inv() // 0b10000
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask can only be -1 or -17, so -17 means user_timezone was present and the plain
        // constructor gets every value.
        return if (mask0 == -17) {
            @Suppress("UNCHECKED_CAST")
            TimeRangeStreamFilter(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "start_time",
                    reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
                userTimezone = userTimezone!!
            )
        } else {
            // The synthetic constructor applies the default value of user_timezone when absent.
            val localConstructor: Constructor<TimeRangeStreamFilter> = this.constructorRef
                ?: TimeRangeStreamFilter::class.java.getDeclaredConstructor(
                    List::class.java,
                    RangeMode::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the five values, then the mask, then null for the marker
            // parameter. With mask -1, userTimezone falls back to the class default of false.
            localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                mode ?: throw Util.missingProperty("mode", "mode", reader),
                startTime ?: throw Util.missingProperty("startTime", "start_time", reader),
                endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
                userTimezone,
                mask0,
                null)
        }
    }

    /**
     * 43 is the exact length of "GeneratedJsonAdapter(TimeRangeStreamFilter)": 21 + 21 + 1
     * characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TimeRangeStreamFilter").append(')') }
}
