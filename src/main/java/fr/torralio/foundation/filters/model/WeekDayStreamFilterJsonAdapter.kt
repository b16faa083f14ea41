/*
 * Converts WeekDayStreamFilter to and from a JSON object with "type", "week_days" and an optional
 * "user_timezone". fromJson reads the lists through a shared List<String> adapter and the flag
 * through a Boolean adapter, and it records in a bit mask whether the defaulted flag was seen. If
 * the flag was seen, the primary constructor is called directly. Otherwise a reflected constructor
 * that takes the mask lets Kotlin apply the default, and that constructor is looked up once and
 * then cached.
 */
package fr.torralio.foundation.filters.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeekDayStreamFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WeekDayStreamFilter>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "week_days", "user_timezone")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "type",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "userTimezone",
        )

    /**
     * It is volatile so that a constructor cached by one thread is seen by others, and a race at
     * worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WeekDayStreamFilter>? = null

    override fun fromJson(reader: JsonReader): WeekDayStreamFilter {
        // It starts at the constructor's default, false, so the value passed below is set even
        // when the key is absent.
        var userTimezone = false
        reader.beginObject()
        // A set bit means the matching default parameter was not read.
        var mask0 = -1
        var type: List<String>? = null
        var weekDays: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                1 -> weekDays = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "weekDays",
                        "week_days",
                        reader,
                    )
                2 -> {
                    userTimezone = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "userTimezone",
                            "user_timezone",
                            reader,
                        )
                    // -1 and the inverse of 4 gives -5, the value tested after the loop.
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means the only defaulted parameter was read, so plain construction is enough. For
        // example, {"type":[],"week_days":["monday"]} leaves mask0 at -1 and takes the reflective
        // path.
        if (mask0 == -5) {
            return WeekDayStreamFilter(
                type = type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
                weekDays = weekDays ?: throw Util.missingProperty(
                    "weekDays",
                    "week_days",
                    reader,
                ),
                userTimezone = userTimezone,
            )
        } else {
            // Defaults are applied through the synthetic constructor.
            val localConstructor: Constructor<WeekDayStreamFilter> = this.constructorRef
                ?: WeekDayStreamFilter::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The arguments follow the constructor's signature: the three parameters, the mask
            // whose set bit 2 makes Kotlin use the default in place of the passed flag, and null
            // for the marker slot.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader,
                ),
                weekDays ?: throw Util.missingProperty(
                    "weekDays",
                    "week_days",
                    reader,
                ),
                userTimezone,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WeekDayStreamFilter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringListAdapter.toJson(writer, value.type)
        writer.name("week_days")
        stringListAdapter.toJson(writer, value.weekDays)
        writer.name("user_timezone")
        // user_timezone is always written, even when false, so reading the output back takes the
        // direct-constructor path.
        booleanAdapter.toJson(writer, value.userTimezone)
        writer.endObject()
    }

    /**
     * Capacity 41 is the result's exact length: 21 prefix characters, 19 of class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("WeekDayStreamFilter").append(')')
    }
}
