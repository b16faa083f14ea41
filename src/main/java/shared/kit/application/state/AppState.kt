package shared.kit.application.state

/** Whether the app is in the foreground or the background. */
enum class AppState {
    FOREGROUND,
    BACKGROUND
}
