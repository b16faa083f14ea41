package app.legacyuserinfo

import app.advertising.error.LmdError
import app.result.Result2
import fr.torralio.user.authentication.models.CacheUserInfo

/** Gives the user infos kept by the legacy app. */
interface AecLegacyUserInfosService {

    fun saveUserInfo(userInfo: CacheUserInfo)

    fun getAuthStatus(): Result2<LmdError, String>

    fun getCachedUser(): CacheUserInfo?
}
