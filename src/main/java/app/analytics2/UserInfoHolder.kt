/*
 * Holds an injected user info service and adds no behaviour of its own.
 */
package app.analytics2

import app.auth.UserInfoService
import javax.inject.Inject

class UserInfoHolder @Inject constructor(
    val userInfoService: UserInfoService
)
