package com.batch.android.c0

import app.webview.ReaderWebView

// Runs when the reader's web content did not report being ready before the timeout:
// ends its loading state anyway, as the "webviewReady" action does
class i_2(@JvmField val a: ReaderWebView) : Runnable {
    override fun run() {
        a.webviewVisibilityManager?.setWebview(a, false)
    }
}
