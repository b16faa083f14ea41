/*
 * Reads and writes UserInfo as a JSON object with a single "email" key, using Moshi's String
 * adapter for the value. fromJson walks the object's names, stores email and skips any unknown key
 * together with its value. If email was read, the ordinary constructor is used; otherwise the
 * cached default-arguments constructor lets email keep its declared default. toJson writes the key
 * even when email is null.
 */
package fr.torralio.user.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [UserInfo]
 */
internal class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    override fun fromJson(reader: JsonReader): UserInfo {
        var email: String? = null
        // Every bit starts set and bit 0 stands for email, cleared once email is read: an object
        // with an email ends at -2, one without stays at -1, whose set bit makes the constructor
        // apply the default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        if (mask == -2) {
            return UserInfo(
                    email = email
            )
        }
        // Missing properties: go through the synthetic default-arguments constructor so they keep their defaults
        val localConstructor: Constructor<UserInfo> = this.constructorRef
            ?: UserInfo::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(email, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: UserInfo?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("UserInfo")
        append(')')
    }
}
