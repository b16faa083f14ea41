/*
 * Reads and writes UrlsUserConfiguration as a JSON object of seventeen optional URL strings, keyed
 * by snake_case names such as "login" and "canal_sso_credentials". fromJson matches each incoming
 * name against the options table, stores the value in a local variable and clears that property's
 * bit in an int mask. When every key was seen it calls the plain constructor; otherwise it calls a
 * constructor found by reflection that takes the mask, so absent properties get their declared
 * defaults. That reflective constructor is looked up on first need and cached in a volatile field
 * shared by all later calls. toJson writes all seventeen names in the same fixed order.
 */
package com.fenrabex.fr.features.configuration.model.user

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class UrlsUserConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UrlsUserConfiguration>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so it must stay
     * aligned with the when branches and the bit each branch clears; reordering only one of them
     * puts values into the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "login",
            "silent_login",
            "signup",
            "user_info",
            "password_reset_request",
            "password_reset_change",
            "password_change",
            "google_refresh_token",
            "google_login",
            "google_silent_login",
            "google_signup",
            "web_account",
            "web_newsletters",
            "canal_login",
            "canal_silent_login",
            "canal_sso_login",
            "canal_sso_credentials",
        )

    /**
     * This single String? adapter serves all seventeen properties for both reading and writing,
     * and it turns JSON null into a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "login")

    @Volatile
    private var constructorRef: Constructor<UrlsUserConfiguration>? = null

    /**
     * The reader must be positioned at the start of an object. If a key appears twice, the later
     * value overwrites the earlier one, and its bit is simply cleared again.
     */
    override fun fromJson(reader: JsonReader): UrlsUserConfiguration {
        reader.beginObject()

        // A null in these locals can mean either that the key was absent or that it held an
        // explicit JSON null; the mask is what tells these apart.
        var login: String? = null
        var silentLogin: String? = null
        var signup: String? = null
        var userInfo: String? = null
        var passwordResetRequest: String? = null
        var passwordResetChange: String? = null
        var passwordChange: String? = null
        var googleRefreshToken: String? = null
        var googleLogin: String? = null
        var googleSilentLogin: String? = null
        var googleSignup: String? = null
        var webAccount: String? = null
        var webNewsletters: String? = null
        var canalLogin: String? = null
        var canalSilentLogin: String? = null
        var canalSsoLogin: String? = null
        var canalSsoCredentials: String? = null
        // One bit per property; a cleared bit marks a property present in the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Each branch clears bit (1 shl index). For example, index 4
                // "password_reset_request" clears 0x10, and index 16 clears 0x10000.
                0 -> {
                    login = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    silentLogin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    signup = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    userInfo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    passwordResetRequest = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    passwordResetChange = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    passwordChange = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    googleRefreshToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    googleLogin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    googleSilentLogin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    googleSignup = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    webAccount = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    webNewsletters = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    canalLogin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    canalSilentLogin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }

                15 -> {
                    canalSsoLogin = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }

                16 -> {
                    canalSsoCredentials = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }
            }
        }
        // endObject consumes the closing brace. Without it, a reader that is in the middle of a
        // larger document would be left inside this object.
        reader.endObject()

        // All 17 properties were present, so no defaults are needed.
        if (mask == -131072) {
            // -131072 is 0xFFFE0000, which is -1 with bits 0 through 16 cleared. So this branch is
            // taken only when each of the seventeen branches ran at least once.
            return UrlsUserConfiguration(
                login,
                silentLogin,
                signup,
                userInfo,
                passwordResetRequest,
                passwordResetChange,
                passwordChange,
                googleRefreshToken,
                googleLogin,
                googleSilentLogin,
                googleSignup,
                webAccount,
                webNewsletters,
                canalLogin,
                canalSilentLogin,
                canalSsoLogin,
                canalSsoCredentials,
            )
        }

        // In every other case, Kotlin's constructor for default arguments is used. It takes the
        // seventeen strings, then an int mask whose set bits select declared defaults, then a
        // marker parameter whose type comes from Util.DEFAULT_CONSTRUCTOR_MARKER. For example,
        // JSON holding only "login" gives a mask of -2, so the other sixteen properties take their
        // defaults.
        val localConstructor: Constructor<UrlsUserConfiguration> =
            constructorRef
                ?: UrlsUserConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

        // The argument order must mirror the parameter list above: the seventeen values, then the
        // mask, then null for the marker parameter.
        val os =
            arrayOf<Any?>(
                login,
                silentLogin,
                signup,
                userInfo,
                passwordResetRequest,
                passwordResetChange,
                passwordChange,
                googleRefreshToken,
                googleLogin,
                googleSilentLogin,
                googleSignup,
                webAccount,
                webNewsletters,
                canalLogin,
                canalSilentLogin,
                canalSsoLogin,
                canalSsoCredentials,
                mask,
                null
            )

        // Any exception thrown inside the constructor arrives wrapped in an
        // InvocationTargetException, as with any reflective newInstance call.
        return localConstructor.newInstance(*os)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UrlsUserConfiguration?,
    ) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // A name is written even when its value is null. The string adapter then emits a null, and
        // the writer's serializeNulls setting decides whether that pair appears in the output.
        writer.beginObject()
        writer.name("login")
        nullableStringAdapter.toJson(writer, value_.login)
        writer.name("silent_login")
        nullableStringAdapter.toJson(writer, value_.silentLogin)
        writer.name("signup")
        nullableStringAdapter.toJson(writer, value_.signup)
        writer.name("user_info")
        nullableStringAdapter.toJson(writer, value_.userInfo)
        writer.name("password_reset_request")
        nullableStringAdapter.toJson(writer, value_.passwordResetRequest)
        writer.name("password_reset_change")
        nullableStringAdapter.toJson(writer, value_.passwordResetChange)
        writer.name("password_change")
        nullableStringAdapter.toJson(writer, value_.passwordChange)
        writer.name("google_refresh_token")
        nullableStringAdapter.toJson(writer, value_.googleRefreshToken)
        writer.name("google_login")
        nullableStringAdapter.toJson(writer, value_.googleLogin)
        writer.name("google_silent_login")
        nullableStringAdapter.toJson(writer, value_.googleSilentLogin)
        writer.name("google_signup")
        nullableStringAdapter.toJson(writer, value_.googleSignup)
        writer.name("web_account")
        nullableStringAdapter.toJson(writer, value_.webAccount)
        writer.name("web_newsletters")
        nullableStringAdapter.toJson(writer, value_.webNewsletters)
        writer.name("canal_login")
        nullableStringAdapter.toJson(writer, value_.canalLogin)
        writer.name("canal_silent_login")
        nullableStringAdapter.toJson(writer, value_.canalSilentLogin)
        writer.name("canal_sso_login")
        nullableStringAdapter.toJson(writer, value_.canalSsoLogin)
        writer.name("canal_sso_credentials")
        nullableStringAdapter.toJson(writer, value_.canalSsoCredentials)
        writer.endObject()
    }

    /**
     * The capacity 43 is exactly 21 + 21 + 1, the lengths of the three appended pieces, so the
     * builder never has to grow.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("UrlsUserConfiguration").append(')')
        }
}
