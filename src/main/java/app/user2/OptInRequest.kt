/*
 * Separates email from social opt-in requests, each wrapping its own user info, which toPayload
 * then converts into a payload.
 */
package app.user2

import fr.torralio.user.authentication.models.EmailOptInUserInfo
import fr.torralio.user.authentication.models.SocialOptInUserInfo

/**
 * Internal model for an opt-in request.
 */
sealed class OptInRequest {
    class EmailOptIn(val optInUserInfo: EmailOptInUserInfo) : OptInRequest()
    class SocialOptIn(val optInUserInfo: SocialOptInUserInfo) : OptInRequest()
}
