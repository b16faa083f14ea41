/*
 * Holds an account's name, password and optional user-data map together.
 */
package app.account2

class AccountCredentials(
        val accountName: String,
        val password: String,
        val userData: HashMap<String, String>?
)
