/*
 * Holds optional string settings read from JSON by Moshi, one per JSON key such as login,
 * user_info or the google_ and canal_ entries, and can travel between Android components as a
 * Parcelable.
 */
package com.fenrabex.fr.features.configuration.model.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class UrlsUserConfiguration(
    @Json(name = "login")
    val login: String? = null,
    @Json(name = "silent_login")
    val silentLogin: String? = null,
    @Json(name = "signup")
    val signup: String? = null,
    @Json(name = "user_info")
    val userInfo: String? = null,
    @Json(name = "password_reset_request")
    val passwordResetRequest: String? = null,
    @Json(name = "password_reset_change")
    val passwordResetChange: String? = null,
    @Json(name = "password_change")
    val passwordChange: String? = null,
    @Json(name = "google_refresh_token")
    val googleRefreshToken: String? = null,
    @Json(name = "google_login")
    val googleLogin: String? = null,
    @Json(name = "google_silent_login")
    val googleSilentLogin: String? = null,
    @Json(name = "google_signup")
    val googleSignup: String? = null,
    @Json(name = "web_account")
    val webAccount: String? = null,
    @Json(name = "web_newsletters")
    val webNewsletters: String? = null,
    @Json(name = "canal_login")
    val canalLogin: String? = null,
    @Json(name = "canal_silent_login")
    val canalSilentLogin: String? = null,
    @Json(name = "canal_sso_login")
    val canalSsoLogin: String? = null,
    @Json(name = "canal_sso_credentials")
    val canalSsoCredentials: String? = null,
) : Parcelable
