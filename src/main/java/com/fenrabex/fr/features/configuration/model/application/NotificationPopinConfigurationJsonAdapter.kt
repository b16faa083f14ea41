/*
 * Converts NotificationPopinConfiguration to and from JSON with Moshi, using its single
 * reminder_interval key. fromJson clears bit 0 of a mask when it reads the key. Only when the key
 * is missing does it go through the cached default-arguments constructor. toJson always writes the
 * one key and rejects a null object.
 */
package com.fenrabex.fr.features.configuration.model.application

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter as b0_2
import com.squareup.moshi.Moshi as f0_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader as w_2
import com.squareup.moshi.internal.Util

class NotificationPopinConfigurationJsonAdapter(moshi: f0_2) :
    r_2<NotificationPopinConfiguration>() {

    private val options: w_2.Options =
        w_2.Options.of("reminder_interval")

    /**
     * The boxed Double type lets a JSON null, or a missing key, be held as null.
     */
    private val nullableDoubleAdapter: r_2<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "reminderInterval")

    @Volatile
    private var constructorRef: Constructor<NotificationPopinConfiguration>? = null

    override fun fromJson(reader: w_2): NotificationPopinConfiguration {
        var reminderInterval: Double? = null
        // Every bit starts set. After reminder_interval is read, the mask becomes -1 & ~1 = -2.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reminderInterval = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()

        // -2 means the key was seen. Otherwise mask stays -1, and the reflective constructor
        // applies the default of null.
        return if (mask == -2) {
            NotificationPopinConfiguration(
                reminderInterval = reminderInterval,
            )
        } else {
            val localConstructorRef = constructorRef
            val ctor = if (localConstructorRef == null) {
                // The boxed Double matches the nullable parameter, and it is followed by the mask
                // int and the marker parameter.
                val newCtor = NotificationPopinConfiguration::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = newCtor
                newCtor
            } else {
                localConstructorRef
            }

            ctor.newInstance(
                reminderInterval,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: b0_2, value_: NotificationPopinConfiguration?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("reminder_interval")
        nullableDoubleAdapter.toJson(writer, value_.reminderInterval)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 52) {
            // The capacity is 52, which is 21 characters for the prefix plus 30 for the class name
            // plus 1 for the parenthesis.
            append("GeneratedJsonAdapter(").append("NotificationPopinConfiguration").append(')')
        }
}
