package ri

/** Night mode state the theme provider keeps (AppThemeProvider.getNightModeState). */
class NightModeState
