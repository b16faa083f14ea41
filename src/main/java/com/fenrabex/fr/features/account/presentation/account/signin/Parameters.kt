/*
 * Parcelable sealed set of sign-in inputs: a Google variant carrying an optional result Intent and
 * user info, and an SSO variant carrying an optional string map.
 */
package com.fenrabex.fr.features.account.presentation.account.signin

import android.content.Intent
import android.os.Parcelable
import fr.torralio.user.authentication.models.SocialOptInUserInfo
import kotlinx.parcelize.Parcelize

sealed class Parameters : Parcelable {

    @Parcelize
    class GoogleParameters(
        val intent: Intent? = null,
        val userInfo: SocialOptInUserInfo? = null,
    ) : Parameters()

    @Parcelize
    class SsoParameters(
        val params: Map<String, String>? = null,
    ) : Parameters()
}
