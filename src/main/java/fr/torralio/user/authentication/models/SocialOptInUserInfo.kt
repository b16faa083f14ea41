package fr.torralio.user.authentication.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a third-party sign-in ([provider]) tells of a user who must opt in before the account is created.
 */
@Parcelize
class SocialOptInUserInfo(
    val provider: Provider,
    val email: String,
    val firstname: String,
    val lastname: String,
    val rgdp: Boolean,
    val knownUser: Boolean,
    val idToken: String,
    val refreshToken: String,
    /** Whether the user agreed to receive the partners' offers (not given until the user opts in). */
    val partnersOptIn: Boolean = false,
    /** Whether the user agreed to receive the news (not given until the user opts in). */
    val newsOptIn: Boolean = false
) : Parcelable {

    enum class Provider {
        GOOGLE
    }
}
