package webview

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceResponse

/** Answers a webview's request for a local resource. */
interface LocalResourcesUriHandler {

    fun handleWebResource(context: Context, uri: Uri, fallback: WebResourceResponse?): WebResourceResponse?
}
