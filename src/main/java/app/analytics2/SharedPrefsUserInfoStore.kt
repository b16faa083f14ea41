/*
 * Serves legacy user data kept as JSON under user_data in the user shared preferences. Both read
 * methods parse it with Gson into a LegacyUser. getAuthStatus reports only the login method: canal
 * when a canalId is present, otherwise email. getCachedUser maps the legacy fields into a
 * CacheUserInfo. Saving does nothing, so this store only reads.
 */
package app.analytics2

import android.content.SharedPreferences
import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.legacyuserinfo.AecLegacyUserInfosService
import app.result.Result2
import com.google.gson.Gson
import com.fenrabex.fr.core.user.LegacyUser
import error.app.LegacyUserInfoError
import fr.torralio.user.authentication.models.CacheUserInfo
import java.util.Date
import javax.inject.Named

class SharedPrefsUserInfoStore(
    @Named("UserSharedPreferences") val prefs: SharedPreferences,
    val errorBuilder: ErrorBuilder,
) : AecLegacyUserInfosService {
    override fun saveUserInfo(userInfo: CacheUserInfo) = Unit

    override fun getAuthStatus(): Result2<LmdError, String> {
        // A missing key and a blank value both take the failure branch.
        val data = prefs.getString("user_data", "").orEmpty()

        return if (data.isNotBlank()) {
            val userInfo = Gson().fromJson(data, LegacyUser::class.java)
            // JSON that parses to null still yields email here, and malformed JSON makes Gson
            // throw instead of returning a failure.
            Result2.Success(if (userInfo?.canalId != null) "canal" else "email")
        } else {
            LegacyUserInfoError(errorBuilder, 12, hashMapOf("lmd_error_underlying_error_key" to null)).let { Result2.Failure(it) }
        }
    }

    override fun getCachedUser(): CacheUserInfo? {
        val data = prefs.getString("user_data", "").orEmpty()
        val legacy = if (data.isNotBlank()) Gson().fromJson(data, LegacyUser::class.java) else null

        // Blank data and JSON that parses to null both return null.
        if (legacy == null) {
            LegacyUserInfoError(errorBuilder, 11, hashMapOf("lmd_error_underlying_error_key" to null))
            return null
        }

        // Unnamed arguments are matched by position, so they must follow the constructor's
        // parameter order. Services is premium only when subscriber is exactly true, and null
        // counts as false. updatedAt is the time of this call, not when the data was stored.
        return CacheUserInfo(
            loginMethod = if (legacy.canalId != null) "canal" else "email",
            "00000000-0000-0000-0000-000000000000",
            email = legacy.email,
            null, null, null, null, null, null, null, null, null,
            webviewInfo = legacy.webviewInfos,
            null,
            services = if (legacy.subscriber == true) listOf("premium") else emptyList(),
            null, null, null,
            false, false, false,
            null, null, null, null, null, null, null, null, null, null,
            updatedAt = Date(),
            drupalId = legacy.id,
            canalId = legacy.canalId,
            userClass = legacy.userClass,
            ghost = legacy.ghost ?: false,
        )
    }
}
