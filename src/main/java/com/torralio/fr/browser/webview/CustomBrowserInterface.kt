package com.torralio.fr.browser.webview

import android.app.Activity
import android.content.Context
import android.webkit.WebResourceRequest

/** What the old version's custom browser asks the application: its pages' actions and the links it opens itself. */
interface CustomBrowserInterface {

    fun handleCustomAction(activity: Activity, url: String, action: String, parameters: HashMap<String, Any>)

    fun shouldInterceptUrl(context: Context, url: String): Boolean

    fun isInterceptionEnabled(): Boolean

    fun shouldOverrideRequest(context: Context, request: WebResourceRequest): Boolean
}
