package app.user2

import app.account2.AccountCredentials
import java.util.Date

/**
 * Bridge between [AccountCredentials] (Account layer) and [AuthCredential] (User layer).
 *
 * Credentials without a stored type are read as email credentials.
 *
 * Returns null for an unknown credential type.
 */
fun AccountCredentials.toCredential(): AuthCredential? {
  val type = userData?.get("type")
  val updatedAt = userData?.get("updated_at")?.toLongOrNull()?.let { Date(it) }
  val accountName = this.accountName
  val token = password

  return when (type) {
    "google" -> {
      AuthCredential.GoogleCredential(refreshToken = token, updatedAt = updatedAt ?: Date())
    }
    "lemonde" -> {
      AuthCredential.EmailCredential(email = accountName, password = token, updatedAt = updatedAt ?: Date())
    }
    "canal" -> {
      AuthCredential.CanalCredential(email = accountName, updatedAt = updatedAt ?: Date(), password = token)
    }
    "email" -> {
      AuthCredential.EmailCredential(email = accountName, password = token, updatedAt = updatedAt ?: Date())
    }
    else -> {
      if (type.isNullOrBlank()) {
        // Legacy: no credential type stored
        AuthCredential.EmailCredential(email = accountName, password = token, updatedAt = updatedAt ?: Date())
      } else {
        // Unknown credential type
        null
      }
    }
  }
}
