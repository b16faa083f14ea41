package com.fenrabex.fr.features.account.ui.account

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

// Written from its callers (the old AccountActivity and account navigator): shows the page of its "url" extra.
class WebViewAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { intent.getStringExtra("url")?.let { loadUrl(it) } })
    }
}
