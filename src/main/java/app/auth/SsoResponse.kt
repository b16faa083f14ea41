package app.auth

import fr.torralio.user.authentication.models.SocialOptInUserInfo

/**
 * Outcome of a successful third-party sign-in.
 */
sealed class SsoResponse {

    /** The user is signed in. */
    object Done : SsoResponse()

    /** The account is unknown: the user must accept the terms ([data]) before it is created. */
    class NeedsOptIn(val data: SocialOptInUserInfo) : SsoResponse()
}
