package app.sso

/** Where the Canal+ single sign-on stands: not asked, waiting for the Canal+ answer, or logging in with it. */
sealed class SsoState {
    /**
     * Objects, so states compare by identity and carry no data.
     */
    object None : SsoState()
    object Pending : SsoState()
    object Running : SsoState()
}
