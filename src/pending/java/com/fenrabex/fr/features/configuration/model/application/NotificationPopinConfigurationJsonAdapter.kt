package com.fenrabex.fr.features.configuration.model.application

import androidx.fragment.app.a_2
import java.lang.reflect.Constructor
import m9.b0_2
import m9.f0_2
import m9.r_2
import m9.w_2
import o9.c_2

class NotificationPopinConfigurationJsonAdapter(moshi: f0_2) :
    r_2<NotificationPopinConfiguration>() {

    private val options: w_2.b_2 =
        w_2.b_2.a("reminder_interval")

    private val nullableDoubleAdapter: r_2<Double?> =
        a_2.b(moshi, Double::class.javaObjectType, "reminderInterval", "moshi.adapter(Double::cl\u2026et(), \"reminderInterval\")")

    @Volatile
    private var constructorRef: Constructor<NotificationPopinConfiguration>? = null

    override fun fromJson(reader: w_2): NotificationPopinConfiguration {
        var reminderInterval: Double? = null
        var mask = -1

        reader.b()
        while (reader.g()) {
            when (reader.s(options)) {
                -1 -> {
                    reader.u()
                    reader.v()
                }
                0 -> {
                    reminderInterval = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.f()

        return if (mask == -2) {
            NotificationPopinConfiguration(
                reminderInterval = reminderInterval,
            )
        } else {
            val localConstructorRef = constructorRef
            val ctor = if (localConstructorRef == null) {
                val newCtor = NotificationPopinConfiguration::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    c_2.c,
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

        writer.b()
        writer.h("reminder_interval")
        nullableDoubleAdapter.toJson(writer, value_.reminderInterval)

        writer.g()
    }

    override fun toString(): String =
        buildString(capacity = 52) {
            append("GeneratedJsonAdapter(").append("NotificationPopinConfiguration").append(')')
        }
}
