/*
 * Wraps an older user record's single optional string into UserInfo unchanged.
 */
package com.fenrabex.fr.core.migration

import fr.torralio.user.subscription.model.UserInfo

class UserInfoPre3013002(val a: String? = null) {
    fun toUserInfo() = UserInfo(a)
}
