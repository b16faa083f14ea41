/*
 * Holds the user login and sign-in settings that Moshi builds from JSON through a generated
 * adapter using the @Json key names, with every field optional and defaulting to null. Parcelable
 * is written by hand: writeToParcel emits the fields in a fixed order, and
 * Creator.createFromParcel must read them back in exactly that same order. Each nullable
 * non-string field is preceded by an int presence flag, 1 when present and 0 when null. Adding,
 * removing or reordering a field therefore requires the same change in both methods, or every
 * later read will be shifted.
 */
package com.fenrabex.fr.features.configuration.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenrabex.fr.features.configuration.model.user.AppleSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.CanalSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.GoogleSigninConfiguration
import com.fenrabex.fr.features.configuration.model.user.UrlsUserConfiguration
import fr.torralio.user.CookiesList

/**
 * User extended configuration.
 *
 * @property urls The urls of the user configuration.
 * @property loginSuccessInterval The login interval after a successful login.
 * @property loginFailureInterval The login interval after a login failure.
 * @property loginMaxInterval The max silent login interval.
 * @property loginFromPushMaxInterval The max silent login interval from a push.
 * @property loginMaxLogoutDelay The max logout delay.
 * @property googleSignin The google signin configuration
 * @property appleSignin The apple signin configuration
 * @property canalSignin The canal signin configuration
 * @property logoutCookies The cookies lists used on logout.
 * @property premiumService The premium service.
 */
@JsonClass(generateAdapter = true)
data class UserConfiguration(
    @Json(name = "urls")
    val urls: UrlsUserConfiguration? = null,
    @Json(name = "login_success_interval")
    val loginSuccessInterval: Double? = null,
    @Json(name = "login_failure_interval")
    val loginFailureInterval: Double? = null,
    @Json(name = "silent_login_max_interval")
    val loginMaxInterval: Double? = null,
    @Json(name = "silent_login_from_push_max_interval")
    val loginFromPushMaxInterval: Double? = null,
    @Json(name = "login_max_logout_delay")
    val loginMaxLogoutDelay: Double? = null,
    @Json(name = "google_signin")
    val googleSignin: GoogleSigninConfiguration? = null,
    @Json(name = "apple_signin")
    val appleSignin: AppleSigninConfiguration? = null,
    @Json(name = "canal_signin")
    val canalSignin: CanalSigninConfiguration? = null,
    @Json(name = "logout_cookies")
    val logoutCookies: List<CookiesList>? = null,
    @Json(name = "premium_service")
    val premiumService: String? = null
) : Parcelable {

    /**
     * Nested configurations are written inline through their own writeToParcel, with no class
     * name. The reader must therefore call each type's creator directly rather than
     * readParcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            urls?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }
            loginSuccessInterval?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            loginFailureInterval?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            loginMaxInterval?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            loginFromPushMaxInterval?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            loginMaxLogoutDelay?.let {
                writeInt(1)
                writeDouble(it)
            } ?: run {
                writeInt(0)
            }
            googleSignin?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }
            appleSignin?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }
            canalSignin?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }
            // The cookie list is written as the flag, then the size, then each element. For
            // example, two lists give 1, 2, followed by two parcelables. An empty list writes 1
            // then 0 and reads back as an empty list, not as null.
            logoutCookies?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { cookie -> writeParcelable(cookie, flags) }
            } ?: run {
                writeInt(0)
            }
            // No presence flag is written here, because Parcel.writeString records null itself and
            // readString returns it as null.
            writeString(premiumService)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds an instance by consuming the parcel in the order writeToParcel produced it.
     */
    class Creator : Parcelable.Creator<UserConfiguration> {
        override fun createFromParcel(parcel: Parcel): UserConfiguration {
            // Each nullable value is preceded by a presence flag (0 = null)
            val urls = if (parcel.readInt() == 0) null else parcelableCreator<UrlsUserConfiguration>().createFromParcel(parcel)
            val loginSuccessInterval = if (parcel.readInt() == 0) null else parcel.readDouble()
            val loginFailureInterval = if (parcel.readInt() == 0) null else parcel.readDouble()
            val loginMaxInterval = if (parcel.readInt() == 0) null else parcel.readDouble()
            val loginFromPushMaxInterval = if (parcel.readInt() == 0) null else parcel.readDouble()
            val loginMaxLogoutDelay = if (parcel.readInt() == 0) null else parcel.readDouble()
            // Each nested creator reads exactly the bytes its writeToParcel wrote, leaving the
            // parcel positioned at the next presence flag.
            val googleSignin =
                if (parcel.readInt() == 0) null else GoogleSigninConfiguration.CREATOR.createFromParcel(parcel)
            val appleSignin =
                if (parcel.readInt() == 0) null else AppleSigninConfiguration.CREATOR.createFromParcel(parcel)
            val canalSignin =
                if (parcel.readInt() == 0) null else CanalSigninConfiguration.CREATOR.createFromParcel(parcel)
            // The element type is nullable because readParcelable may return null for an element.
            var logoutCookies: ArrayList<CookiesList?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                logoutCookies = ArrayList(size)
                var i = 0
                // Reads exactly size elements. readParcelable resolves each element's written
                // class name through this class's class loader.
                while (i != size) {
                    logoutCookies.add(parcel.readParcelable(UserConfiguration::class.java.classLoader))
                    i++
                }
            }
            val premiumService = parcel.readString()
            // The unchecked cast only relabels the element type to non-null CookiesList and checks
            // nothing at run time.
            @Suppress("UNCHECKED_CAST")
            return UserConfiguration(
                urls,
                loginSuccessInterval,
                loginFailureInterval,
                loginMaxInterval,
                loginFromPushMaxInterval,
                loginMaxLogoutDelay,
                googleSignin,
                appleSignin,
                canalSignin,
                logoutCookies as List<CookiesList>?,
                premiumService
            )
        }

        /**
         * Returns an array of nulls of the requested length, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<UserConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserConfiguration> = Creator()
    }
}
