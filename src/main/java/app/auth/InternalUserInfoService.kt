package app.auth

import app.user2.APIUserInfo
import app.user2.AuthCredential
import fr.torralio.user.subscription.model.ReceiptInfo

/**
 * [UserInfoService] of the user module itself: it changes the current user.
 */
interface InternalUserInfoService : UserInfoService {

    fun login(credentials: AuthCredential, apiUserInfo: APIUserInfo)

    fun logout()

    fun updateReceiptInfo(receiptInfo: ReceiptInfo)
}
