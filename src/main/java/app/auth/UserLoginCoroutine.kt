/*
 * Holds credentials and a handler; calling it suspends on handler.authenticate with them.
 */
package app.auth

import app.user2.AuthCredential

internal class UserLoginCoroutine(
    private val handler: UserLoginHandler,
    private val credentials: AuthCredential
) {
    suspend operator fun invoke() = handler.authenticate(credentials)
}
