package app.deeplink

/**
 * How a screen is opened: on its own ([STANDALONE]) or from the preferences/settings screens ([PREFERENCES]).
 */
enum class NavigationMode {
    STANDALONE,
    PREFERENCES
}
