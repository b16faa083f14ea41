package fragment.visibility

/** Whether the application is in the foreground or in the background. */
enum class ApplicationState {
    FOREGROUND,
    BACKGROUND
}
