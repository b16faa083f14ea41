package app.auth2

/**
 * How a login or logout was started: by the app's public API (the user), or by a silent login.
 */
enum class LoginMode {
    PUBLIC_API,
    SILENT_LOGIN,
    SILENT_LOGIN_ERROR
}
