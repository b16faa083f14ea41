package webview

/**
 * Where a web page is opened (see AppNavigator.openUrl2): the application's browser screen, a Custom Tab,
 * the application's web view screen, or the browser application of the device.
 */
enum class BrowserType {
    INTERNAL_BROWSER,
    CUSTOM_BROWSER,
    WEB_VIEW,
    EXTERNAL_BROWSER
}
