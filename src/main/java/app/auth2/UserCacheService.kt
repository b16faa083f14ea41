package app.auth2

import fr.torralio.user.authentication.models.CacheUserInfo
import java.util.Date

/**
 * Keeps the signed-in user's information and the dates of the last login and receipt checks.
 */
interface UserCacheService {

    fun getUserInfo(): CacheUserInfo?

    fun saveUserInfo(userInfo: CacheUserInfo)

    fun getLastLoginSuccessDate(): Date?

    fun setLastLoginSuccessDate(date: Date?)

    fun getLastReceiptCheckSuccessDate(): Date?

    fun setLastReceiptCheckSuccessDate(date: Date?)

    fun getLastReceiptCheckFailureDate(): Date?

    fun setLastReceiptCheckFailureDate(date: Date?)
}
