package com.fenrabex.fr.features.configuration.model

import androidx.fragment.app.a_2
import com.pspdfkit.internal.xv
import com.fenrabex.fr.features.configuration.model.user.AppleSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.CanalSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.GoogleSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.UrlsUserConfiguration
import fr.torralio.user.CookiesList
import java.lang.reflect.Constructor
import m9.b0_2
import m9.f0_2
import m9.j0_2
import m9.r_2
import m9.w_2
import o9.c_2

class UserConfigurationJsonAdapter(moshi: f0_2) : r_2<UserConfiguration>() {
    private val options: w_2.b_2 = w_2.b_2.a(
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
        a_2.b(
            moshi,
            UrlsUserConfiguration::class.java,
            "urls",
            "moshi.adapter(UrlsUserCo\u2026java, emptySet(), \"urls\")"
        )
    private val nullableDoubleAdapter: r_2<Double?> = a_2.b(
        moshi, Double::class.javaObjectType,
        "loginSuccessInterval",
        "moshi.adapter(Double::cl\u2026, \"loginSuccessInterval\")"
    )
    private val nullableGoogleSigninConfigurationAdapter:
            r_2<GoogleSigninConfiguration?> =
        a_2.b(
            moshi, GoogleSigninConfiguration::class.java, "googleSignin",
            "moshi.adapter(GoogleSign\u2026ptySet(), \"googleSignin\")"
        )
    private val nullableAppleSigninConfigurationAdapter:
            r_2<AppleSigninConfiguration?> =
        a_2.b(
            moshi, AppleSigninConfiguration::class.java,
            "appleSignin",
            "moshi.adapter(AppleSigni\u2026mptySet(), \"appleSignin\")"
        )
    private val nullableCanalSigninConfigurationAdapter:
            r_2<CanalSigninConfiguration?> =
        a_2.b(
            moshi, CanalSigninConfiguration::class.java,
            "canalSignin",
            "moshi.adapter(CanalSigni\u2026mptySet(), \"canalSignin\")"
        )
    private val nullableMutableListOfCookiesListAdapter:
            r_2<MutableList<CookiesList>?> =
        xv.a(
            moshi,
            j0_2.d(MutableList::class.java, CookiesList::class.java),
            "logoutCookies",
            "moshi.adapter(Types.newP\u2026tySet(), \"logoutCookies\")"
        )
    private val nullableStringAdapter: r_2<String?> = a_2.b(
        moshi, String::class.java,
        "premiumService",
        "moshi.adapter(String::cl\u2026ySet(), \"premiumService\")"
    )

    @Volatile
    private var constructorRef: Constructor<UserConfiguration>? = null

    override fun fromJson(reader: w_2): UserConfiguration? {
        reader.b()
        var urls: UrlsUserConfiguration? = null
        var loginSuccessInterval: Double? = null
        var loginFailureInterval: Double? = null
        var silentLoginMaxInterval: Double? = null
        var silentLoginFromPushMaxInterval: Double? = null
        var loginMaxLogoutDelay: Double? = null
        var googleSignin: GoogleSigninConfiguration? = null
        var appleSignin: AppleSigninConfiguration? = null
        var canalSignin: CanalSigninConfiguration? = null
        var logoutCookies: MutableList<CookiesList>? = null
        var premiumService: String? = null
        var mask0 = -1
        while (reader.g()) {
            when (reader.s(options)) {
                -1 -> {
                    reader.u()
                    reader.v()
                }

                0 -> {
                    urls = nullableUrlsUserConfigurationAdapter.fromJson(reader)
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
        reader.f()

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
                        c_2.c
                    ).also { this.constructorRef = it }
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

    override fun toJson(writer: b0_2, value: UserConfiguration?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.b()
        writer.h("urls")
        nullableUrlsUserConfigurationAdapter.toJson(writer, value.urls)
        writer.h("login_success_interval")
        nullableDoubleAdapter.toJson(writer, value.loginSuccessInterval)
        writer.h("login_failure_interval")
        nullableDoubleAdapter.toJson(writer, value.loginFailureInterval)
        writer.h("silent_login_max_interval")

        nullableDoubleAdapter.toJson(writer, value.loginMaxInterval)
        writer.h("silent_login_from_push_max_interval")

        nullableDoubleAdapter.toJson(writer, value.loginFromPushMaxInterval)
        writer.h("login_max_logout_delay")
        nullableDoubleAdapter.toJson(writer, value.loginMaxLogoutDelay)
        writer.h("google_signin")
        nullableGoogleSigninConfigurationAdapter.toJson(writer, value.googleSignin)
        writer.h("apple_signin")
        nullableAppleSigninConfigurationAdapter.toJson(writer, value.appleSignin)
        writer.h("canal_signin")
        nullableCanalSigninConfigurationAdapter.toJson(writer, value.canalSignin)
        writer.h("logout_cookies")
        nullableMutableListOfCookiesListAdapter.toJson(writer, value.logoutCookies)
        writer.h("premium_service")
        nullableStringAdapter.toJson(writer, value.premiumService)
        writer.g()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("UserConfiguration")
            append(')')
        }
    }
}
