/*
 * Maps each opt-in request kind to the credential payload it is sent as.
 */
package app.user2

/**
 * The when is exhaustive over the sealed class. The email branch carries email and password; the
 * social branch carries only the refresh token.
 */
fun OptInRequest.toPayload(): OptInPayload = when (this) {
    is OptInRequest.EmailOptIn -> OptInPayload.EmailCredential(optInUserInfo.email, optInUserInfo.password)
    is OptInRequest.SocialOptIn -> OptInPayload.SocialCredential(optInUserInfo.refreshToken)
}
