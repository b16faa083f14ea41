package app.user2

/**
 * The credentials an opt-in request signs up with.
 */
sealed class OptInPayload {
    class EmailCredential(val email: String, val password: String) : OptInPayload()
    class SocialCredential(val refreshToken: String) : OptInPayload()
}
