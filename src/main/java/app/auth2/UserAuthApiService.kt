/*
 * Declares the suspending account calls. Sign-up, user-info fetch and logout report failures as
 * AccountError inside Result2, while login and the user-info refresh return their own action types
 * instead.
 */
package app.auth2

import app.result.Result2
import app.user2.AuthCredential
import app.user2.OptInRequest
import app.user2.APIUserInfo
import error.app.AccountError

/**
 * The account API: sign-up, login, logout and the user's information.
 */
interface UserAuthApiService {

    suspend fun signUp(request: OptInRequest): Result2<AccountError, Unit>

    suspend fun logIn(authCredential: AuthCredential, forceLegacyLogin: Boolean): LoginAction

    suspend fun refreshUserInfo(ignoreTokenValidity: Boolean): LogoutCookiesAction

    suspend fun getUserInfo(credential: AuthCredential, useCache: Boolean): Result2<AccountError, APIUserInfo>

    suspend fun logout(confirm: Boolean): Result2<AccountError, Unit>
}
