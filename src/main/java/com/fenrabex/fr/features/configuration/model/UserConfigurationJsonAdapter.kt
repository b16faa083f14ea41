/*
 * Converts UserConfiguration to and from a JSON object with eleven snake_case keys, using one
 * Moshi adapter per value type, each built once from the Moshi instance passed in. fromJson
 * matches each key by its index in options and hands the value to the matching adapter. It also
 * clears that key's bit in a mask, and the mask then decides between the plain constructor and a
 * defaults constructor found by reflection and cached in constructorRef. toJson writes every key
 * in the same order from the instance's properties. The index order in options, the when branches
 * and the mask bits must stay aligned.
 */
package com.fenrabex.fr.features.configuration.model

import com.fenrabex.fr.features.configuration.model.user.AppleSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.CanalSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.GoogleSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.UrlsUserConfiguration
import fr.torralio.user.CookiesList
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter as b0_2
import com.squareup.moshi.Moshi as f0_2
import com.squareup.moshi.Types as j0_2
import com.squareup.moshi.JsonAdapter as r_2
import com.squareup.moshi.JsonReader as w_2
import com.squareup.moshi.internal.Util

class UserConfigurationJsonAdapter(moshi: f0_2) : r_2<UserConfiguration>() {
    /**
     * selectName returns indices 0 to 10 in this order. Two keys map to differently named
     * properties: silent_login_max_interval feeds loginMaxInterval and
     * silent_login_from_push_max_interval feeds loginFromPushMaxInterval.
     */
    private val options: w_2.Options = w_2.Options.of(
        "urls",
        "login_success_interval",
        "login_failure_interval",
        "silent_login_max_interval",
        "silent_login_from_push_max_interval",
        "login_max_logout_delay",
        "google_signin",
        "apple_signin",
        "canal_signin",
        "logout_cookies",
        "premium_service"
    )
    private val nullableUrlsUserConfigurationAdapter: r_2<UrlsUserConfiguration?> =
        moshi.adapter(
            UrlsUserConfiguration::class.java, emptySet(),
            "urls")
    /**
     * Shared by all five interval and delay keys, which are read and written through this one
     * instance.
     */
    private val nullableDoubleAdapter: r_2<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
        "loginSuccessInterval")
    private val nullableGoogleSigninConfigurationAdapter:
            r_2<GoogleSigninConfiguration?> =
        moshi.adapter(GoogleSigninConfiguration::class.java, emptySet(), "googleSignin")
    private val nullableAppleSigninConfigurationAdapter:
            r_2<AppleSigninConfiguration?> =
        moshi.adapter(AppleSigninConfiguration::class.java, emptySet(),
            "appleSignin")
    private val nullableCanalSigninConfigurationAdapter:
            r_2<CanalSigninConfiguration?> =
        moshi.adapter(CanalSigninConfiguration::class.java, emptySet(),
            "canalSignin")
    /**
     * Built for the parameterized List of CookiesList so elements decode as CookiesList; the
     * constructor lookup below names the same raw List class for this parameter.
     */
    private val nullableMutableListOfCookiesListAdapter:
            r_2<List<CookiesList>?> =
        moshi.adapter(
            j0_2.newParameterizedType(MutableList::class.java, CookiesList::class.java), emptySet(),
            "logoutCookies")
    private val nullableStringAdapter: r_2<String?> = moshi.adapter(String::class.java, emptySet(),
        "premiumService")

    @Volatile
    private var constructorRef: Constructor<UserConfiguration>? = null

    /**
     * Keys may arrive in any order and any subset; a repeated key overwrites the earlier value
     * because each branch simply reassigns.
     */
    override fun fromJson(reader: w_2): UserConfiguration? {
        reader.beginObject()
        var urls: UrlsUserConfiguration? = null
        var loginSuccessInterval: Double? = null
        var loginFailureInterval: Double? = null
        var silentLoginMaxInterval: Double? = null
        var silentLoginFromPushMaxInterval: Double? = null
        var loginMaxLogoutDelay: Double? = null
        var googleSignin: GoogleSigninConfiguration? = null
        var appleSignin: AppleSigninConfiguration? = null
        var canalSignin: CanalSigninConfiguration? = null
        var logoutCookies: List<CookiesList>? = null
        var premiumService: String? = null
        // Starts with all bits set, and bit n is cleared when the key at options index n is read.
        // A key present with a JSON null still clears its bit, so null is passed through rather
        // than replaced by a default.
        var mask0 = -1
        while (reader.hasNext()) {
            // A key not in options gives -1, and both its name and value are skipped, so unknown
            // keys are ignored rather than rejected.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    urls = nullableUrlsUserConfigurationAdapter.fromJson(reader)
                    // 0x0001.inv() keeps every bit except bit 0; the later branches clear bits 1
                    // through 10 the same way with 0x0002 up to 0x0400.
                    mask0 = mask0 and 0x0001.inv()
                }

                1 -> {
                    loginSuccessInterval = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }

                2 -> {
                    loginFailureInterval = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                }

                3 -> {
                    silentLoginMaxInterval = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0008.inv()
                }

                4 -> {
                    silentLoginFromPushMaxInterval =
                        nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0010.inv()
                }

                5 -> {
                    loginMaxLogoutDelay = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0020.inv()
                }

                6 -> {
                    googleSignin =
                        nullableGoogleSigninConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0040.inv()
                }

                7 -> {
                    appleSignin =
                        nullableAppleSigninConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0080.inv()
                }

                8 -> {
                    canalSignin =
                        nullableCanalSigninConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0100.inv()
                }

                9 -> {
                    logoutCookies =
                        nullableMutableListOfCookiesListAdapter.fromJson(
                            reader
                        )
                    mask0 = mask0 and 0x0200.inv()
                }

                10 -> {
                    premiumService = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0400.inv()
                }
            }
        }
        reader.endObject()

        // Clearing the eleven low bits of -1 leaves 0x7FF.inv(), which is -2048, so this holds
        // only when every key appeared. Example: with only urls and premium_service present, the
        // mask is -1 and 0x0401.inv() = -1026, and the else branch runs.
        return if (mask0 == -2048) {
            // All parameters with defaults are set, invoke the constructor directly
            UserConfiguration(
                urls = urls,
                loginSuccessInterval = loginSuccessInterval,
                loginFailureInterval = loginFailureInterval,
                loginMaxInterval = silentLoginMaxInterval,
                loginFromPushMaxInterval = silentLoginFromPushMaxInterval,
                loginMaxLogoutDelay = loginMaxLogoutDelay,
                googleSignin = googleSignin,
                appleSignin = appleSignin,
                canalSignin = canalSignin,
                logoutCookies = logoutCookies,
                premiumService = premiumService
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserConfiguration> =
                this.constructorRef
                    ?: UserConfiguration::class.java.getDeclaredConstructor(
                        UrlsUserConfiguration::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        GoogleSigninConfiguration::class.java,
                        AppleSigninConfiguration::class.java,
                        CanalSigninConfiguration::class.java,
                        MutableList::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The mask goes in as the trailing Int, so the constructor applies UserConfiguration's
            // default for each parameter whose bit is still set. The final null fills the marker
            // parameter.
            localConstructor.newInstance(
                urls,
                loginSuccessInterval,
                loginFailureInterval,
                silentLoginMaxInterval,
                silentLoginFromPushMaxInterval,
                loginMaxLogoutDelay,
                googleSignin,
                appleSignin,
                canalSignin,
                logoutCookies,
                premiumService,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eleven keys in options order, each through the same adapter fromJson uses, so a
     * written object reads back key for key. A null value throws before anything is written.
     */
    override fun toJson(writer: b0_2, value: UserConfiguration?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("urls")
        nullableUrlsUserConfigurationAdapter.toJson(writer, value.urls)
        writer.name("login_success_interval")
        nullableDoubleAdapter.toJson(writer, value.loginSuccessInterval)
        writer.name("login_failure_interval")
        nullableDoubleAdapter.toJson(writer, value.loginFailureInterval)
        // This JSON key and the next differ from their property names, matching the mapping used
        // in fromJson's constructor call.
        writer.name("silent_login_max_interval")

        nullableDoubleAdapter.toJson(writer, value.loginMaxInterval)
        writer.name("silent_login_from_push_max_interval")

        nullableDoubleAdapter.toJson(writer, value.loginFromPushMaxInterval)
        writer.name("login_max_logout_delay")
        nullableDoubleAdapter.toJson(writer, value.loginMaxLogoutDelay)
        writer.name("google_signin")
        nullableGoogleSigninConfigurationAdapter.toJson(writer, value.googleSignin)
        writer.name("apple_signin")
        nullableAppleSigninConfigurationAdapter.toJson(writer, value.appleSignin)
        writer.name("canal_signin")
        nullableCanalSigninConfigurationAdapter.toJson(writer, value.canalSignin)
        writer.name("logout_cookies")
        nullableMutableListOfCookiesListAdapter.toJson(writer, value.logoutCookies)
        writer.name("premium_service")
        nullableStringAdapter.toJson(writer, value.premiumService)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is the exact length: 21 characters for the prefix, 17 for the class name and
        // 1 for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("UserConfiguration")
            append(')')
        }
    }
}
