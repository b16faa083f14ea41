/*
 * Converts SignInTokenResponse to and from JSON, mapping the refresh_token key to the token
 * property through a nullable String adapter. While reading, a bit mask records which constructor
 * parameters were supplied, and that mask chooses between the plain constructor and a reflective
 * one that fills in defaults. Writing always emits the single key.
 */
package fr.torralio.user.authentication.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignInTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignInTokenResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "refresh_token",
    )
    private val tokenAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token",
    )
    @Volatile
    private var constructorRef: Constructor<SignInTokenResponse>? = null

    override fun fromJson(reader: JsonReader): SignInTokenResponse {
        var refreshToken: String? = null
        // Bit 0 stands for token, and a set bit means the key was not seen. Reading refresh_token
        // clears it, so the mask goes from -1 to -2.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not listed in options return -1 and are skipped together with their values, so
            // extra fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    refreshToken = tokenAdapter.fromJson(reader)
                    mask = -2 and mask
                }
            }
        }
        reader.endObject()
        when (mask) {
            -2 -> {
                return SignInTokenResponse(
                    token = refreshToken,
                )
            }

            else -> {
                // With refresh_token absent, for example on input {}, the mask stays -1, and the
                // constructor that takes a mask and a marker applies the declared default for
                // token. That constructor is looked up once and then cached; concurrent first
                // calls may each look it up and store an equivalent value.
                var constructor = constructorRef
                if (constructor == null) {
                    constructor = SignInTokenResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                    constructorRef = constructor
                }
                val instance = constructor.newInstance(
                    refreshToken, mask, null,
                )
                return instance
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SignInTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject().apply {
            name("refresh_token")
            tokenAdapter.toJson(writer, value_.token)
            endObject()
        }
    }

    /**
     * The capacity of 41 equals the length of the built text: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SignInTokenResponse").append(')')
    }
}
