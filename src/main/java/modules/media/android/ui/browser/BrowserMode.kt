package modules.media.android.ui.browser

// Written from its callers (the old account screens): how a link is opened.
enum class BrowserMode { INTERNAL_BROWSER, EXTERNAL_BROWSER, CUSTOM_BROWSER }
