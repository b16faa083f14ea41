package webview

/** Hands the application variables to the pages that a [fr.torralio.foundation.webview.LmdWebView] shows. */
interface AppVariablesInjector
