package login

/** Whether a Google sign-in signs an existing account in ([LOGIN]) or creates one ([SIGN_UP]). */
enum class LoginMethod {
    LOGIN,
    SIGN_UP
}
