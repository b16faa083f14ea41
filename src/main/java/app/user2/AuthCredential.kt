/*
 * Models sign-in credentials as a sealed set of three kinds, so a when over them can be
 * exhaustive.
 */
package app.user2

import java.util.Date

sealed class AuthCredential {

  class EmailCredential(
    val email: String,
    val password: String,
    val updatedAt: Date = Date(),
  ) : AuthCredential()

  /**
   * updatedAt has no default and comes before password, unlike EmailCredential, so positional
   * calls must pass the date second.
   */
  class CanalCredential(
    val email: String,
    val updatedAt: Date,
    val password: String,
  ) : AuthCredential() {
    val isPersistent: Boolean = true
  }

  class GoogleCredential(
    val refreshToken: String,
    val updatedAt: Date = Date(),
  ) : AuthCredential()
}
