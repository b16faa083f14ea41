/*
 * Reads and writes CanalAPICredentials as a JSON object with exactly the email and password keys,
 * both required and non-null, ignoring any other keys on input.
 */
package fr.torralio.user.authentication.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CanalAPICredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<CanalAPICredentials>() {
    /**
     * Index 0 is email and 1 is password, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter").append('(').append("CanalAPICredentials").append(')')
    }

    override fun fromJson(reader: JsonReader): CanalAPICredentials {
        var email: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails right away with Util.unexpectedNull; a repeated
                // key keeps its last value.
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "email", "email", reader
                )
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "password", "password", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks presence only after the whole object is read: a key that never appeared fails
        // through Util.missingProperty, naming that key.
        return CanalAPICredentials(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    /**
     * Always writes both keys, email first, since neither property can be null.
     */
    override fun toJson(writer: JsonWriter, value: CanalAPICredentials?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
