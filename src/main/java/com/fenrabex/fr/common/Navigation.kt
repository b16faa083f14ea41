package com.fenrabex.fr.common

import app.deeplink.AppNavigator
import webview.BrowserType

// Written from its caller (the old SelectionDetailFragment): opens a link in the given browser.
fun open(navigator: AppNavigator, url: String, mode: BrowserType) = navigator.openUrl2(url, mode, false)
